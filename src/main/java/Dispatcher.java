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

    /** op and words are the packet's header; payload is what follows them. */
    public void dispatch(int op, int words, byte[] payload)
    {
    }
}
