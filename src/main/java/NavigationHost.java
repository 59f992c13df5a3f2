import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * The root router.
 */
public class NavigationHost extends Action
{
    private static NavigationHost instance;
    private MobixieMidlet midlet;

    private NavigationHost(MobixieMidlet midlet)
    {
        this.midlet = midlet;
    }

    public static NavigationHost getInstance(MobixieMidlet midlet)
    {
        if (instance == null) instance = new NavigationHost(midlet);
        return instance;
    }

    public void navigate(int state)
    {
    }

    public void commandAction(Command command, Displayable screen)
    {
    }
}
