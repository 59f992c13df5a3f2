/**
 * Converts between Java values and fixed-width byte arrays: ints as four little-endian bytes, and
 * strings as zero-terminated or zero-padded byte runs. The two readers stop at the first zero
 * byte, and the two writers pad with zeros to a multiple of four bytes, so a writer's output can
 * be passed to the matching reader.
 */
public class ByteUtils
{

    private ByteUtils()
    {
    }

    // Reads the first four bytes as a little-endian int.
    public static int bytesToInt(byte abyte0[])
    {
        // Each byte is masked with 0xff before shifting so a negative byte does not sign-extend
        // over the higher bytes; {0x04, 0x03, 0x02, 0x01} gives 0x01020304. An array shorter than
        // four bytes throws ArrayIndexOutOfBoundsException.
        return (((abyte0[3] & 0xff) << 8 | abyte0[2] & 0xff) << 8 | abyte0[1] & 0xff) << 8 | abyte0[0] & 0xff;
    }

    /**
     * Copies the bytes before the first zero, or all of them if there is none, and decodes them
     * with Charsets.ENCODING; if that fails, the whole array, terminator and trailing bytes
     * included, is decoded with the platform default.
     */
    public static String readCString(byte abyte0[])
    {
        String s;
        try
        {
            int i;
            for(i = 0; i < abyte0.length && abyte0[i] != 0; i++);
            byte abyte1[] = new byte[i];
            for(int j = 0; j < abyte1.length; j++)
                abyte1[j] = abyte0[j];

            s = new String(abyte1, Charsets.ENCODING);
        }
        catch(Exception exception)
        {
            s = new String(abyte0);
        }
        return s;
    }

    /**
     * Same scan as readCString but decodes as UTF-8; its fallback decodes only the copied prefix
     * with the platform default.
     */
    public static String readCStringUtf8(byte abyte0[])
    {
        String s;
        byte abyte1[] = null;
        try
        {
            int i;
            for(i = 0; i < abyte0.length && abyte0[i] != 0; i++);
            abyte1 = new byte[i];
            for(int j = 0; j < abyte1.length; j++)
                abyte1[j] = abyte0[j];

            s = new String(abyte1,"UTF-8");
        }
        catch(Exception exception)
        {
            s = new String(abyte1);
        }
        return s;
    }

    /**
     * Index k takes the bits from k*8 upward, so the low byte comes first and bytesToInt reverses
     * it; 0x01020304 gives {0x04, 0x03, 0x02, 0x01}.
     */
    public static byte[] intToBytes(int i)
    {
        byte abyte0[] = new byte[4];
        for(int j = 0; j < abyte0.length; j++)
            abyte0[abyte0.length - 1 - j] = (byte)(i >>> (abyte0.length - 1 - j) * 8 & 0xff);

        return abyte0;
    }

    public static byte[] stringToBytes(String s)
    {
        byte abyte1[];
        // The size comes from the character count, not the encoded length: "abcde" gives (5+3)/4 =
        // 2 words, 8 bytes, the last three zero. Encoded bytes beyond that size are dropped.
        int i = (s.length() + 3) / 4;
        try
        {
            abyte1 = s.getBytes(Charsets.ENCODING);
        }
        catch(Exception exception)
        {
            AppController.log("Unsupported encoding");
            abyte1 = s.getBytes();
        }
        byte abyte0[] = new byte[4 * i];
        for(int j = 0; j < 4 * i; j++)
            if(j < abyte1.length)
                abyte0[j] = abyte1[j];
            else
                abyte0[j] = 0;

        return abyte0;
    }

    public static byte[] stringToUtf8Bytes(String s)
    {
        byte abyte1[] = null;
        int i = (s.length() + 3) / 4;
        try
        {
            abyte1 = s.getBytes("UTF-8");
            // The size is recomputed from the UTF-8 byte count so multi-byte characters fit: "é"
            // encodes to 2 bytes and yields a 4-byte array. The fallback path keeps the
            // character-based size.
            i = (abyte1.length + 3) / 4;
        }
        catch(Exception exception)
        {
            AppController.log("Unsupported encoding");
            abyte1 = s.getBytes();
        }
        byte abyte0[] = new byte[4 * i];
        for(int j = 0; j < 4 * i; j++)
            if(j < abyte1.length)
                abyte0[j] = abyte1[j];
            else
                abyte0[j] = 0;

        return abyte0;
    }
}
