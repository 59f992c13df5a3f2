/*
 * Splits a reply body into packets and acts on each by its op code. Ops 1000 and 1010 notify the
 * listeners with a value, and ops 2020, 4000, 5000 and 5010 notify them with none. Op 1001 stores
 * a contact in terafon_contacts, where Catalog reads it, and op 1010 writes a received file to a
 * media folder and records its name and sender. Op 1035 records an error code and moves the app to
 * the ERROR state. Other ops are ignored.
 */
import java.util.Vector;

/**
 * Turns the packets that arrive from the server into events and stored data.
 */
public class Dispatcher
{
    private static Dispatcher instance;
    private Vector listeners = new Vector();

    public static Dispatcher getInstance()
    {
        if (instance == null) instance = new Dispatcher();
        return instance;
    }

    public void addListener(AppEventListener listener)
    {
        if (!listeners.contains(listener)) listeners.addElement(listener);
    }

    /** Dispatches each packet [op][total words][payload] of a reply body in turn. */
    public void dispatchAll(byte[] body)
    {
        int at = 0;
        // Needs a full 8-byte header; fewer trailing bytes are left unread.
        while (at + 8 <= body.length)
        {
            int op = ByteUtils.bytesToInt(copy(body, at, 4));
            int words = ByteUtils.bytesToInt(copy(body, at + 4, 4));
            // words counts the two header words too, so a packet with words = 5 takes 20 bytes and
            // carries 12 bytes of payload. Below 2 the payload length would be negative. A bad
            // size stops the whole rest of the body, not just that packet.
            if (words < 2 || at + words * 4 > body.length)
            {
                AppController.log("Invalid packet size:" + words);
                return;
            }
            dispatch(op, words, copy(body, at + 8, words * 4 - 8));
            at += words * 4;
        }
    }

    /** op and words are the packet's header; payload is what follows them. */
    public void dispatch(int op, int words, byte[] payload)
    {
        try
        {
            if (op == 1000)
            {
                // The payload is read as a C string and passed on as the event's value.
                notify(1000, ByteUtils.readCString(payload));
            }
            else if (op == 1001)
            {
                ContactRecord contact = new ContactRecord(words, payload);
                // The file is named by the contact's phone and holds the re-encoded contact.
                VirtualFileSystem.getInstance().openFolder("terafon_contacts").saveFile(contact.phone, contact.toBytes(), 1);
            }
            else if (op == 1010)
            {
                // ServerResponse skips a header: give it one
                byte[] packet = new byte[payload.length + 8];
                System.arraycopy(payload, 0, packet, 8, payload.length);
                ServerResponse file = new ServerResponse(words, packet);
                // The file data starts after 16 bytes plus count words, and its byte length is
                // file.status rounded up to whole words. With count 2 and status 10, the data is
                // bytes 24 to 33, and the sender string starts at 24 + 12 = 36.
                int at = 16 + file.count * 4;
                int next = at + (file.status + 3) / 4 * 4;
                String sender = ByteUtils.readCString(copy(packet, next, packet.length - next));
                // The folder is chosen from the file name's type, for example a .jpg goes to the
                // pictures folder.
                FileTransport.write(FileInfo.toPath(file.text), copy(packet, at, file.status));
                AppModel.getInstance().setString("Received File Name", file.text);
                AppModel.getInstance().setString("Receieved File Sender", sender);
                notify(1010, file.text);
            }
            else if (op == 1035)
            {
                AppModel.getInstance().setInt("Error Code", new FileHeader(words, payload).getMajor());
                // The error state is shown through whichever router the controller holds.
                AppController.getState().navigate(Action.ERROR);
            }
            else if (op == 2020 || op == 4000 || op == 5000 || op == 5010)
            {
                notify(op, null);
            }
        }
        catch (Exception e)
        {
            // Any failure in one packet is only logged here, so dispatchAll goes on with the next
            // packet.
            AppController.log("dispatch " + op + ": " + e.toString());
        }
    }

    private void notify(int code, Object value)
    {
        // Listeners are called in the order they were added, each with its own KeyedValue.
        for (int i = 0; i < listeners.size(); i++)
        {
            ((AppEventListener) listeners.elementAt(i)).handleEvent(new KeyedValue(code, value));
        }
    }

    private static byte[] copy(byte[] bytes, int from, int length)
    {
        // Throws when the range runs past the end of bytes, which dispatch's catch then logs.
        byte[] part = new byte[length];
        System.arraycopy(bytes, from, part, 0, length);
        return part;
    }
}
