/**
 * The controller every screen holds: moves between states.
 */
public interface AppState
{
    /**
     * Action implements these once for all routers, on the shared stack.
     */
    void navigate(int state);

    void back();

    void refresh();
}
