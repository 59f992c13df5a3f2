import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * The link to the server through files on the memory card: replies arrive in inbox/, requests
 * leave in outbox/.
 */
public class FileTransport implements Transport
{
    private static FileTransport instance;
    private int sent;

    public static FileTransport getInstance()
    {
        if (instance == null) instance = new FileTransport();
        return instance;
    }

    /** The packets read from the inbox reach the listener through the Dispatcher. */
    public void setListener(AppEventListener listener)
    {
        // Each call registers with the Dispatcher. This class keeps no listener itself.
        Dispatcher.getInstance().addListener(listener);
    }

    public void connect()
    {
    }

    public byte[] send(byte[] request)
    {
        try
        {
            // The running count keeps names apart when two requests leave in the same millisecond.
            write(folder("outbox/") + System.currentTimeMillis() + "-" + (sent++) + ".bin", request);
            // An empty reply means the request was written, not answered. Callers read an empty
            // reply as success.
            return new byte[0];
        }
        catch (Exception e)
        {
            AppController.log("FileTransport send: " + e.toString());
            return null;
        }
    }

    /** Dispatches the packets of the oldest inbox file and deletes it; sleeps when there is none. */
    public void poll()
    {
        try
        {
            String inbox = folder("inbox/");
            FileConnection dir = (FileConnection) Connector.open(inbox);
            // The names are listed before the folder closes. Each file is then opened by name.
            Enumeration names = dir.list();
            dir.close();
            FileConnection oldest = null;
            while (names.hasMoreElements())
            {
                FileConnection fc = (FileConnection) Connector.open(inbox + names.nextElement());
                // Only the oldest file stays open. The others are closed as soon as they are
                // compared.
                if (oldest == null || fc.lastModified() < oldest.lastModified())
                {
                    if (oldest != null) oldest.close();
                    oldest = fc;
                }
                else fc.close();
            }
            if (oldest == null)
            {
                // An empty inbox waits a second, so a polling loop does not spin.
                Thread.sleep(1000);
                return;
            }
            byte[] body = new byte[(int) oldest.fileSize()];
            DataInputStream in = oldest.openDataInputStream();
            in.readFully(body);
            in.close();
            // The file is deleted before its packets are dispatched, so a failing dispatch does
            // not read it again.
            oldest.delete();
            oldest.close();
            Dispatcher.getInstance().dispatchAll(body);
        }
        catch (Exception e)
        {
            AppController.log("FileTransport poll: " + e.toString());
            try
            {
                // A failure also waits a second before the next poll.
                Thread.sleep(1000);
            }
            catch (InterruptedException ie)
            {
            }
        }
    }

    /** Writes data to the file at url, creating or truncating it. */
    public static void write(String url, byte[] data) throws IOException
    {
        FileConnection fc = (FileConnection) Connector.open(url, Connector.READ_WRITE);
        // An existing file is cut to zero first, so a shorter write leaves no old bytes behind.
        if (fc.exists()) fc.truncate(0);
        else fc.create();
        OutputStream out = fc.openOutputStream();
        out.write(data);
        out.close();
        fc.close();
    }

    /** The URL of a folder on the memory card, created when missing. */
    private static String folder(String name) throws IOException
    {
        String url = MediaDirectories.getMemoryCardDir() + name;
        FileConnection fc = (FileConnection) Connector.open(url, Connector.READ_WRITE);
        // The folder is checked on every send and poll, and made only when missing.
        if (!fc.exists()) fc.mkdir();
        fc.close();
        return url;
    }
}
