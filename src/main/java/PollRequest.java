/**
 * The poll request.
 */
public class PollRequest implements Encodable
{
    public byte[] toBytes()
    {
        // Only a header built from 100 and 0 is sent, with no body.
        return new FileHeader(100, 0).toBytes();
    }
}
