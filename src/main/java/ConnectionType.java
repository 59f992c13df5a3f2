/**
 * The kind of link to the server, as chosen in the settings.
 */
public class ConnectionType
{
    // The codes loadSettings reads from connection_state, and HttpWorker's slow type 3.
    public static final int OFFLINE = 0;
    public static final int HTTP = 1;
    public static final int FILE = 2;
    public static final int SLOW = 3;

    private static ConnectionType instance;

    public static ConnectionType getInstance()
    {
        if (instance == null) instance = new ConnectionType();
        return instance;
    }

    public int getType()
    {
        // Read from Settings on each call; nothing is cached here.
        return Settings.getConnectionType();
    }

    /** Stops polling the server. */
    public void disconnect()
    {
        HttpTransport.getInstance().disconnect();
        // The status goes to 0 after the transport stops.
        Settings.setNetworkStatus(0);
    }

    public void dispose()
    {
        // The next getInstance builds a new one.
        instance = null;
    }
}
