import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/**
 * A canvas screen of the toolkit: a title, a container of items and the focused item.
 */
public class BaseScreen extends Canvas
{
    public FileList itemSource;

    public BaseScreen(String title, Attributes style, boolean createContainer)
    {
        setTitle(title);
        if (createContainer) itemSource = new FileList();
    }

    public void paint(Graphics g)
    {
    }

    public boolean flushPendingUpdates()
    {
        return false;
    }

    public void applySettings(Attributes style)
    {
    }

    public void addItemCommands(Item item)
    {
    }

    public void removeItemCommands(Item item)
    {
    }

    public void addSubCommand(Command child, Command parent)
    {
    }

    public void setFocusItem(Item item)
    {
    }
}
