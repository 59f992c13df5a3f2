/**
 * Converts a small header of 4-byte integers to and from bytes through ByteUtils. The (major,
 * minor) constructor sets count to 5 and format to 2, and toBytes then fills count * 4 bytes with
 * five values in order: the magic 1035, count, major, minor and format, 20 bytes in all; a count
 * below 5 would overrun that array. The (count, bytes) constructor goes through fromBytes, which
 * keeps count as given and reads three consecutive ints from offset 0 into major, minor and
 * format, so the array needs at least 12 bytes.
 */
public class FileHeader implements Encodable {
    public int count = 0;
    public int major = 0;
    public int minor = 0;
    public int format = 2;

    public FileHeader(int major, int minor) {
        this.major = major;
        this.minor = minor;
        format = 2;
        count = 5;//Number of int fields written
    }

    public FileHeader(int count, byte[] bytes) {
        fromBytes(count, bytes);
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[count * 4];//4 = size of int
        int index = 0;
        byte[] intBytes = ByteUtils.intToBytes(1035);//Magic code
        for (int i = 0; i < intBytes.length; i++) {
            bytes[index++] = intBytes[i];
        }
        intBytes = ByteUtils.intToBytes(count);//Number of fields
        for (int i = 0; i < intBytes.length; i++) {
            bytes[index++] = intBytes[i];
        }
        intBytes = ByteUtils.intToBytes(major);//Major
        for (int i = 0; i < intBytes.length; i++) {
            bytes[index++] = intBytes[i];
        }
        intBytes = ByteUtils.intToBytes(minor);//Minor
        for (int i = 0; i < intBytes.length; i++) {
            bytes[index++] = intBytes[i];
        }
        intBytes = ByteUtils.intToBytes(format);//Format
        for (int i = 0; i < intBytes.length; i++) {
            bytes[index++] = intBytes[i];
        }
        return bytes;
    }

    /**
     * Convert bytes to the file header
     *
     * @param bytes
     */
    public void fromBytes(int count, byte[] bytes) {
        byte[] buffer = new byte[4];//4 =sizeof(int)
        int index = 0;
        this.count = count;
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = bytes[index++];
        }
        major = ByteUtils.bytesToInt(buffer);
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = bytes[index++];
        }
        minor = ByteUtils.bytesToInt(buffer);
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = bytes[index++];
        }
        format = ByteUtils.bytesToInt(buffer);
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }
}
