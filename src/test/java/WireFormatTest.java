/*
 * Checks the wire format byte by byte: ints are four-byte little-endian words, and strings are
 * padded with zeros to whole words. Each packet opens with its op and its total length in words,
 * the two header words included. Expected packets are built with words(); the other tests cover
 * parsing, date ordering and the null stores.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

/** ByteUtils' word layout, the packets' layouts and parsing, HttpDate ordering, the null stores. */
public class WireFormatTest
{
    /**
     * Each Integer becomes one word and each String becomes its UTF-8 bytes padded to words, so a
     * packet can be written as a list of its fields.
     */
    static byte[] words(Object... parts)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object p : parts)
        {
            out.writeBytes(p instanceof Integer ? ByteUtils.intToBytes((Integer) p) : ByteUtils.stringToUtf8Bytes((String) p));
        }
        return out.toByteArray();
    }

    @Test
    public void wordsAreLittleEndianAndStringsPadToWords()
    {
        assertArrayEquals(new byte[] {1, 2, 3, 4}, ByteUtils.intToBytes(0x04030201));
        assertEquals(0x04030201, ByteUtils.bytesToInt(new byte[] {1, 2, 3, 4}));
        // Bytes are read unsigned: 0x80 gives 128, not a negative number.
        assertEquals(128, ByteUtils.bytesToInt(new byte[] {(byte) 0x80, 0, 0, 0}));
        assertEquals(-2, ByteUtils.bytesToInt(ByteUtils.intToBytes(-2)));
        // Padding reaches the next multiple of four, adds nothing at an exact multiple and gives
        // no bytes for an empty string. stringToBytes writes é as one byte; the UTF-8 form writes
        // it as two.
        assertArrayEquals("abcde\0\0\0".getBytes(), ByteUtils.stringToBytes("abcde"));
        assertEquals(4, ByteUtils.stringToBytes("abcd").length);
        assertEquals(0, ByteUtils.stringToBytes("").length);
        assertArrayEquals(new byte[] {(byte) 0xe9, 0, 0, 0}, ByteUtils.stringToBytes("\u00e9"));
        assertArrayEquals(new byte[] {(byte) 0xc3, (byte) 0xa9, 0, 0}, ByteUtils.stringToUtf8Bytes("\u00e9"));
        assertEquals(8, ByteUtils.stringToUtf8Bytes("\u00e9\u00e9\u00e9").length);
        assertEquals("ab", ByteUtils.readCString(new byte[] {'a', 'b', 0, 'c'}));
        assertEquals("ab", ByteUtils.readCString(new byte[] {'a', 'b'}));
        assertEquals("\u00e9", ByteUtils.readCString(new byte[] {(byte) 0xe9, 0}));
        assertEquals("\u00e9", ByteUtils.readCStringUtf8(new byte[] {(byte) 0xc3, (byte) 0xa9, 0, 0}));
    }

    @Test
    public void contactRecordRoundTrips()
    {
        ContactRecord sent = new ContactRecord("Anna", "447700900001", "anna@x.org", null, "\u00e9\u00e9\u00e9");
        byte[] bytes = sent.toBytes();
        // 64 bytes are 16 words: 1001 and 16 head the record, and parsing takes the rest; the null
        // address returns as an empty string.
        assertEquals(16, sent.totalWords);
        assertEquals(64, bytes.length);
        assertEquals(1001, ByteUtils.bytesToInt(bytes));
        assertEquals(16, ByteUtils.bytesToInt(Arrays.copyOfRange(bytes, 4, 8)));
        ContactRecord got = new ContactRecord(16, Arrays.copyOfRange(bytes, 8, bytes.length));
        assertEquals("Anna", got.name);
        assertEquals("447700900001", got.phone);
        assertEquals("anna@x.org", got.email);
        assertEquals("", got.address);
        assertEquals("\u00e9\u00e9\u00e9", got.getNotes());
    }

    @Test
    public void signUpFillsExactlyItsLengthInWords()
    {
        assertArrayEquals(words(1026, 16, 1, "33", 3, "612345678", 1, "pw", 0, "", 41, 3, "S\u00e9rie 40"),
            new ServerRequest("33", "612345678", "pw", "", 41, "S\u00e9rie 40").toBytes());
        assertArrayEquals(words(1026, 17, 1, "44", 3, "7700900001", 2, "secret", 2, "me@x.org", 30, 1, "2"),
            new SignUpRequest(44, "7700900001", "secret", "me@x.org", 30, 2).toBytes());
    }

    @Test
    public void requestPacketsKeepTheirLayout()
    {
        assertArrayEquals(words(1035, 5, 105, 7, 2), new FileHeader(105, 7).toBytes());
        FileHeader version = new FileHeader(5, words(3, 1, 2));
        assertEquals(3, version.getMajor());
        assertEquals(1, version.getMinor());
        // The path is 17 UTF-8 bytes because ü takes two, so 5 words; with the title's 2 words,
        // the total is 12.
        assertArrayEquals(words(1044, 12, 2, "a.mp3", 5, "[@PC_ROOT]\\M\u00fcsik", 3),
            new PathEntry("[@PC_ROOT]\\M\u00fcsik", "a.mp3", 3).toBytes());
        assertArrayEquals(words(1027, 10, 3, "447700900001", 3, "photo.jpg"), new StringPacket("447700900001", "photo.jpg").toBytes());
        // An empty string still has its count word, 0.
        assertArrayEquals(words(1027, 7, 3, "447700900001", 0), new StringPacket("447700900001", "").toBytes());
    }

    @Test
    public void serverResponseReadsTextAndStatusAfterTheHeader()
    {
        // Here the array still starts with the op and length words; count, text and status follow
        // them.
        ServerResponse r = new ServerResponse(6, words(1010, 6, 2, "a.jpg", 1234));
        assertEquals(2, r.count);
        assertEquals("a.jpg", r.text);
        assertEquals(1234, r.getStatus());
    }

    @Test
    public void newerDatesComeFirst()
    {
        // 5480430 equals (2 × 30 + 3) × 86400 + 37230, the seconds of 10:20:30; a trailing year or
        // a bad hour gives 0.
        assertEquals(5480430, new HttpDate("10:20:30 Mon Feb 3 GMT").getAgeSeconds());
        assertEquals(0, new HttpDate("10:20:30 Mon Feb 3 GMT 2020").getAgeSeconds());
        assertEquals(0, new HttpDate("1x:20:30 Mon Feb 3 GMT").getAgeSeconds());
        assertEquals("2023", new HttpDate(1700000000000L).year);
        byte[] older = "Hi --------------------- 10:00:00 Mon Feb 3 GMT".getBytes();
        byte[] newer = "Yo --------------------- 09:00:00 Sun Mar 1 GMT".getBytes();
        NewestFirstComparator c = new NewestFirstComparator();
        // Each date sits after the text and the dashes; the later date sorts first, with exactly
        // -1 and 1.
        assertEquals(-1, c.compare(newer, older));
        assertEquals(1, c.compare(older, newer));
    }

    @Test
    public void nullStoresForgetWhatIsSet()
    {
        // Both null stores ignore every setter and return "", 0 and null.
        for (Model n : new Model[] {new NullPreferences(), new NullStorage()})
        {
            n.setString("k", "v");
            n.setInt("k", 5);
            n.setObject("k", this);
            assertEquals("", n.getString("k"));
            assertEquals(0, n.getInt("k"));
            assertNull(n.getObject("k"));
        }
    }
}
