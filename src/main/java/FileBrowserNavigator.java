import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Routes the received-file and contact states.
 */
public class FileBrowserNavigator extends Action
{
    private static FileBrowserNavigator instance;
    private MobixieMidlet midlet;
    private Action parentRouter;

    public static FileBrowserNavigator getInstance(MobixieMidlet midlet, Action router)
    {
        if (instance == null) instance = new FileBrowserNavigator();
        instance.midlet = midlet;
        instance.parentRouter = router;
        return instance;
    }

    public void navigate(int state)
    {
    }

    public void commandAction(Command command, Displayable screen)
    {
    }
}
