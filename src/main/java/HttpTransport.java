/**
 * The link to the server over HTTP.
 */
public class HttpTransport implements Transport
{
    /** Every request but the sign-up goes here, followed by the phone number. */
    public static final String DATA_URL = "http://status.example:80/AppServer/MobileData.aspx?id=";

    private static HttpTransport instance;
    private AppEventListener listener;
    private HttpWorker worker;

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
        // Each call starts a new polling thread for the data URL with the phone number as read
        // now, and hands it the listener stored at that moment, so setListener has to come first.
        worker = new HttpWorker(100, DATA_URL + Settings.getPhoneNumber());
        worker.setListener(listener);
        new Thread(worker).start();
    }

    /** Stops polling. */
    public void disconnect()
    {
        // The worker is only paused, and a later connect starts a new one instead of resuming it.
        if (worker != null) worker.pause();
    }

    public byte[] send(byte[] request)
    {
        byte[] reply = HttpWorker.post(DATA_URL + Settings.getPhoneNumber(), request);
        // The reply reaches the Dispatcher's listeners before it is returned to the caller; a null
        // reply is only returned.
        if (reply != null) Dispatcher.getInstance().dispatchAll(reply);
        return reply;
    }
}
