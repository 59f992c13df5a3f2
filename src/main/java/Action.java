import java.util.Vector;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Base of the screen routers. Holds the state codes and the one state stack that all routers
 * share, so Back works whichever router showed the screen.
 */
public abstract class Action implements AppState, CommandListener
{
    public static final int INITIAL = 0;
    public static final int MAIN = 1;
    public static final int SETTINGS = 2;
    public static final int CONNECTION_TYPE = 3;
    public static final int EXIT = 4;
    public static final int CONTINUE = 5;
    public static final int UPLOAD = 6;
    public static final int CATEGORIES = 7;
    public static final int ERROR = 8;

    public static final int COPY_TO_PC = 10;
    public static final int BROWSE = 11;
    public static final int UPLOAD_FILE = 12;
    public static final int DOWNLOAD_FILE = 13;
    public static final int PC_BROWSER = 14;
    public static final int DELETE = 15;
    public static final int CONFIRM_DELETE = 16;
    public static final int PREVIEW = 17;
    /**
     * OPEN_FILE and SELECTED_FILE are the same code as PREVIEW, so a switch on state can hold only
     * one case for all three.
     */
    public static final int OPEN_FILE = PREVIEW;
    public static final int SELECTED_FILE = PREVIEW;
    public static final int DELETE_FILE = 18;
    public static final int CREATE_FOLDER = 19;
    public static final int NOT_SUPPORTED = 20;
    /**
     * These five share NOT_SUPPORTED's code, and so one case and one screen.
     */
    public static final int LOG_FILE = NOT_SUPPORTED;
    public static final int MY_DETAILS = NOT_SUPPORTED;
    public static final int REPORT_PROBLEM = NOT_SUPPORTED;
    public static final int HELP = NOT_SUPPORTED;
    public static final int ABOUT = NOT_SUPPORTED;
    public static final int OFFLINE = 21;

    // The media states are the "Current State" codes of their folders.
    public static final int BROWSE_IMAGES = 3001;
    /**
     * Each COPY_ code equals its BROWSE_ code, so both name the same state.
     */
    public static final int COPY_IMAGES = BROWSE_IMAGES;
    public static final int BROWSE_VIDEO = 3002;
    public static final int COPY_VIDEO = BROWSE_VIDEO;
    public static final int BROWSE_RINGTONES = 3003;
    public static final int COPY_RINGTONES = BROWSE_RINGTONES;
    public static final int BROWSE_MUSIC = 3004;
    public static final int COPY_MUSIC = BROWSE_MUSIC;

    public static final int RECEIVED_FILES = 30;
    public static final int CURRENT_DOWNLOAD = RECEIVED_FILES;
    public static final int SHARE_FILE = 31;
    public static final int INVITE = SHARE_FILE;
    public static final int SEARCH_RESULTS = 32;
    public static final int DELETE_CONTACT = 33;
    public static final int CONTACT_DELETED = 34;

    /** The state shown last, whichever router showed it. */
    public static int activeState = INITIAL;
    public Displayable currentDisplayable;
    public DialogScreen alertScreen;

    /**
     * Static, so every router pushes and pops this one stack.
     */
    private static Vector stack = new Vector();

    public abstract void navigate(int state);

    /** Shows a state's screen, pushing the state when Back should return to it. */
    protected void show(MobixieMidlet midlet, int state, Displayable screen, boolean push)
    {
        activeState = state;
        if (push) pushState(state);
        currentDisplayable = screen;
        midlet.getDisplay().setCurrent(screen);
    }

    public int getCurrentScreen()
    {
        return activeState;
    }

    /**
     * A state equal to the top of the stack is not pushed again. The main menu is the root, so
     * pushing it forgets the way back.
     */
    public void pushState(int state)
    {
        // Pushing MAIN leaves the stack as just [MAIN].
        if (state == MAIN) stack.removeAllElements();
        if (stack.isEmpty() || lastState() != state) stack.addElement(new Integer(state));
    }

    public int lastState()
    {
        // An empty stack reads as MAIN, so Back and refresh fall back to the main menu.
        return stack.isEmpty() ? MAIN : ((Integer) stack.lastElement()).intValue();
    }

    /**
     * Shows the state before the current one. A screen that was never pushed returns to the top
     * of the stack.
     */
    public void back()
    {
        // The current state is dropped only if it is on top; a screen shown without push left the
        // previous state on top. With [MAIN, BROWSE, PREVIEW] and PREVIEW shown, PREVIEW goes and
        // BROWSE is next.
        if (!stack.isEmpty() && lastState() == activeState) stack.removeElementAt(stack.size() - 1);
        int previous = lastState();
        // The previous state leaves the stack too; it is back on it only if navigate shows it with
        // push.
        if (!stack.isEmpty()) stack.removeElementAt(stack.size() - 1);
        navigate(previous);
    }

    /** Re-enters the most recently pushed state, rebuilding its screen. */
    public void refresh()
    {
        // Uses the top of the stack, not activeState, so a screen shown without push is replaced
        // by the one under it.
        navigate(lastState());
    }
}
