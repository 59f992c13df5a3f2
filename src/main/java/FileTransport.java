/**
 * The link to the server through files on the memory card.
 */
public class FileTransport implements Transport
{
    private static FileTransport instance;
    private AppEventListener listener;

    public static FileTransport getInstance()
    {
        if (instance == null) instance = new FileTransport();
        return instance;
    }

    public void setListener(AppEventListener listener)
    {
        this.listener = listener;
    }

    public void connect()
    {
    }

    public byte[] send(byte[] request)
    {
        return null;
    }

    public void poll()
    {
    }
}
