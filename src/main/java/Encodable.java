/**
 * A packet that can be written as bytes in ByteUtils' word format.
 */
public interface Encodable
{
    /**
     * The packet as bytes, in the word format ByteUtils reads back.
     */
    byte[] toBytes();
}
