/**
 * The poll request of a slow connection.
 */
public class SlowPollRequest implements Encodable
{
    private String clientId;

    public SlowPollRequest(String clientId)
    {
        this.clientId = clientId;
    }

    public byte[] toBytes()
    {
        // Encodes the same FileHeader(100, 0) as PollRequest.
        return new FileHeader(100, 0).toBytes();
    }
}
