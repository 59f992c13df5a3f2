/**
 * Receives the events that arrive from the server, keyed by event code.
 */
public interface AppEventListener
{
    /**
     * Keyed by op code (1000, 1010, ...); the value may be null.
     */
    void handleEvent(KeyedValue event);
}
