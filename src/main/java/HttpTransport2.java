/**
 * The poll request of a slow connection.
 */
public class HttpTransport2 implements Encodable
{
    private String clientId;

    public HttpTransport2(String clientId)
    {
        this.clientId = clientId;
    }

    public byte[] toBytes()
    {
        return new FileHeader(100, 0).toBytes();
    }
}
