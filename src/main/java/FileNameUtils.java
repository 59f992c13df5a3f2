import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Lists a phone folder (a file:/// URL) or a PC folder (a "[@PC_ROOT]" path), and splits paths.
 */
public class FileNameUtils
{
    // The media folders, in the order of the state codes 3001-3004 that choose them.
    public static String JPEG_PATH = MediaDirectories.getPicturesDir();
    public static String MP3_PATH = MediaDirectories.getVideosDir();
    public static String MPEG_PATH = MediaDirectories.getRingtonesDir();
    public static String TEXT_PATH = MediaDirectories.getMusicDir();

    private Vector entries = new Vector();

    /** A folder that cannot be read lists nothing. */
    public FileNameUtils(String path)
    {
        try
        {
            // A path holding "[@PC_ROOT]" is listed through the server. Anything else is opened as
            // a phone URL.
            if (path.indexOf("[@PC_ROOT]") >= 0)
            {
                // One packet of op 1044 per entry: text is the name, status the type.
                byte[] reply = sendRequest(new PathEntry(path, "", 1).toBytes(), null);
                byte[] word = new byte[4];
                // A packet's second word is its length in 4-byte words, so a 3-word packet moves i
                // on by 12. At least 8 bytes must remain to read that word.
                for (int i = 0; reply != null && i + 8 <= reply.length;)
                {
                    System.arraycopy(reply, i + 4, word, 0, 4);
                    byte[] packet = new byte[ByteUtils.bytesToInt(word) * 4];
                    System.arraycopy(reply, i, packet, 0, packet.length);
                    i += packet.length;
                    // A packet of another op is skipped once i has passed it.
                    if (ByteUtils.bytesToInt(packet) != 1044) continue;
                    ServerResponse entry = new ServerResponse(packet.length, packet);
                    FileInfo info = new FileInfo(entry.text, path, entry.text);
                    // The server's type replaces the one taken from the name.
                    info.type = entry.getStatus();
                    entries.addElement(info);
                }
            }
            else
            {
                FileConnection folder = (FileConnection) Connector.open(path);
                Enumeration names = folder.list();
                while (names.hasMoreElements())
                {
                    String name = (String) names.nextElement();
                    // FileConnection.list() ends folder names with "/", which FileInfo reads as
                    // type 5.
                    entries.addElement(new FileInfo(name, path, name));
                }
                folder.close();
            }
        }
        catch (Exception e)
        {
            // Entries added before the failure stay in the listing.
            AppController.log("list " + path + ": " + e.toString());
        }
    }

    /**
     * Sends a request packet over the app's link, followed by the bytes of the file at fileUrl
     * (none when it is null); the reply body, or null when it failed.
     */
    static byte[] sendRequest(byte[] packet, String fileUrl)
    {
        Transport transport = AppController.getTransport(AppController.getInstance(AppController.getMidlet()));
        try
        {
            byte[] request = packet;
            if (fileUrl != null)
            {
                FileConnection file = (FileConnection) Connector.open(fileUrl);
                // The file's bytes follow the packet with no separator. A 40-byte packet and a
                // 1000-byte file make a 1040-byte request.
                request = new byte[packet.length + (int) file.fileSize()];
                System.arraycopy(packet, 0, request, 0, packet.length);
                DataInputStream in = file.openDataInputStream();
                in.readFully(request, packet.length, request.length - packet.length);
                in.close();
                file.close();
            }
            // A missing transport gives null, the same result as a failed send.
            return transport == null ? null : transport.send(request);
        }
        catch (Exception e)
        {
            AppController.log("send: " + e.toString());
            return null;
        }
    }

    public int getCount()
    {
        return entries.size();
    }

    public Object getItem(int index)
    {
        return entries.elementAt(index);
    }

    /** The name without its extension. */
    public static String getDisplayName(String name)
    {
        // Only the last dot counts: "a.b.mp3" gives "a.b".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public static String getExtension(String name)
    {
        // Only the last dot counts: "a.b.mp3" gives "mp3". A name without a dot gives an empty
        // extension.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The folder part of a path, with its closing "/". */
    public static String getParent(String path)
    {
        // "a/b/c.jpg" gives "a/b/". A path without a slash gives an empty string.
        return path.substring(0, path.lastIndexOf('/') + 1);
    }

    public static String getFileName(String path)
    {
        // "a/b/c.jpg" gives "c.jpg". A path without a slash comes back whole.
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
