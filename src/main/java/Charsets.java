/**
 * Text encoding and the delete result sentences.
 */
public class Charsets
{
    /** One byte per character, since ByteUtils sizes strings by their character count. */
    public static final String ENCODING = "ISO-8859-1";

    /**
     * Result sentences for a delete that succeeds or fails.
     */
    public static final String deleteSuccessText = "File deleted";

    public static final String deleteErrorText = "Failed to delete file";
}
