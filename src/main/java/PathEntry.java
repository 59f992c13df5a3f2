/**
 * Holds a path, a title and a type code, and writes them as one byte array measured in 4-byte
 * words. The constructor rounds each length up to whole words, so a 5-byte path takes (5 + 3) / 4
 * = 2 words; the path is counted by its UTF-8 bytes, falling back to its character count if
 * encoding fails. totalWords reserves five words beyond the text, one for each integer toBytes
 * writes: the constant 1044, totalWords, titleWords, pathWords and type. toBytes writes them in
 * that order, the title after titleWords and the path after pathWords, into a zero-filled buffer
 * of totalWords * 4 bytes.
 */
public class PathEntry implements Encodable {
    public PathEntry(String path, String title, int type) {
        this.path = path;
        this.nameWords = (this.path.length() + 3) / 4;
        this.title = title;
        this.titleWords = (title.length() + 3) / 4;
        this.type = type;
        try {
            this.pathWords = (this.path.getBytes("UTF-8").length + 3) / 4;
        }
        catch (Exception ex) {
            this.pathWords = (this.path.length() + 3) / 4;
        }
        this.totalWords = 5 + this.pathWords + this.titleWords;
    }

    public byte[] toBytes() {
        final byte[] bytes = new byte[this.totalWords * 4];
        int pos = 0;
        final byte[] uidBytes = ByteUtils.intToBytes(1044);
        for (int i = 0; i < uidBytes.length; ++i) {
            bytes[pos++] = uidBytes[i];
        }
        final byte[] totBytes = ByteUtils.intToBytes(this.totalWords);
        for (int i = 0; i < totBytes.length; ++i) {
            bytes[pos++] = totBytes[i];
        }
        final byte[] titlewordsBytes = ByteUtils.intToBytes(this.titleWords);
        for (int i = 0; i < titlewordsBytes.length; ++i) {
            bytes[pos++] = titlewordsBytes[i];
        }
        final byte[] titleBytes = ByteUtils.stringToBytes(this.title);
        for (int i = 0; i < titleBytes.length; ++i) {
            bytes[pos++] = titleBytes[i];
        }
        final byte[] pathwordsBytes = ByteUtils.intToBytes(this.pathWords);
        for (int i = 0; i < pathwordsBytes.length; ++i) {
            bytes[pos++] = pathwordsBytes[i];
        }
        final byte[] pathBytes = ByteUtils.stringToUtf8Bytes(this.path);
        for (int i = 0; i < pathBytes.length; ++i) {
            bytes[pos++] = pathBytes[i];
        }
        final byte[] typeBytes = ByteUtils.intToBytes(this.type);
        for (int i = 0; i < typeBytes.length; ++i) {
            bytes[pos++] = typeBytes[i];
        }
        return bytes;
    }

    public String path;
    public String title;
    public int type;
    public int totalWords;
    public int pathWords;
    public int nameWords;
    public int titleWords;
}
