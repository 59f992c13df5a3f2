/**
 * The link to the server over HTTP.
 */
public class HttpTransport implements Transport
{
    private static HttpTransport instance;
    private AppEventListener listener;

    public static HttpTransport getInstance()
    {
        if (instance == null) instance = new HttpTransport();
        return instance;
    }

    public void setListener(AppEventListener listener)
    {
        this.listener = listener;
    }

    public void connect()
    {
    }

    /** Stops polling. */
    public void disconnect()
    {
    }

    public byte[] send(byte[] request)
    {
        return null;
    }
}
