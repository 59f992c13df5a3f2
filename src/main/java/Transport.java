/**
 * The app's link to its server.
 */
public interface Transport
{
    void setListener(AppEventListener listener);

    /** Starts polling the server for packets. */
    void connect();

    /**
     * Sends one request; every packet of the reply goes to the Dispatcher. Returns the reply body
     * (empty when the server had nothing to say), or null when the request failed.
     */
    byte[] send(byte[] request);
}
