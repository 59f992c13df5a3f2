/**
 * The poll request.
 */
public class ConnectionTransport implements Encodable
{
    public byte[] toBytes()
    {
        return new FileHeader(100, 0).toBytes();
    }
}
