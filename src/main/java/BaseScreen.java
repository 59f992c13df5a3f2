import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * A canvas screen of the toolkit: a title, a container of items and the focused item. The
 * arrows move the focus (or scroll when it cannot move), FIRE goes to the focused item. The
 * screen's commands and those of the focused items are the canvas' own commands; an item
 * command goes to its item's listener, any other command to the screen's listener. While shown,
 * a step thread runs flushPendingUpdates() and repaints when it returns true.
 */
public class BaseScreen extends Canvas
{
    public ItemContainer container;
    private CommandListener listener;
    /** Commands added to the screen itself. */
    private Vector screenCommands = new Vector();
    /** Focused items whose commands are on the screen. */
    private Vector commandItems = new Vector();
    private Thread stepper;
    /** The focused item the last paint scrolled into view. */
    private Item lastFocus;

    /**
     * Searched from the most recently added item, so a command several items hold goes to the
     * newest one; unclaimed commands go to the screen's listener.
     */
    private final CommandListener dispatcher = new CommandListener()
    {
        public void commandAction(Command command, Displayable displayable)
        {
            for (int i = commandItems.size() - 1; i >= 0; i--)
            {
                Item item = (Item) commandItems.elementAt(i);
                if (item.actionListener != null && item.commandSet.contains(command))
                {
                    item.actionListener.handleCommand(command, item);
                    return;
                }
            }
            fireCommand(command);
        }
    };

    public BaseScreen(String title, Attributes style, boolean createContainer)
    {
        setTitle(title);
        if (createContainer)
        {
            container = new ItemContainer();
            container.display = this;
        }
        // The canvas keeps dispatcher; the override below only replaces the screen's listener, so
        // item commands keep working.
        super.setCommandListener(dispatcher);
        // After the container exists, since applySettings styles the container.
        if (style != null) applySettings(style);
    }

    public void paint(Graphics g)
    {
        int width = getWidth();
        int height = getHeight();
        g.setColor(0xffffff);
        g.fillRect(0, 0, width, height);
        int top = 0;
        String title = getTitle();
        if (title != null && title.length() > 0)
        {
            // Title bar height: 2 pixels above the text and 2 below.
            top = App.headerCaptionStyle.font.getHeight() + 4;
            // focusStyle.background must be non-null whenever a title is set.
            App.focusStyle.background.paint(0, 0, width, top, g);
            g.setColor(App.focusStyle.getColor());
            g.setFont(App.headerCaptionStyle.font);
            g.drawString(title, width / 2, 2, Graphics.TOP | Graphics.HCENTER);
        }
        if (container == null) return;
        if (container.focused == null) container.focusEdge(true);
        container.offsetY = top;
        // Called before scroll, which reads the item positions and contentHeight.
        container.getPreferredHeight(width, width);
        scroll(height - top);
        // Keeps scrolled content out of the title bar.
        g.clipRect(0, top, width, height - top);
        container.paint(0, top + container.scrollOffset, 0, width, g);
    }

    /**
     * Scrolls a newly focused item into view, with the unfocusable rows (captions) right above
     * it when they fit, and keeps the offset within the content.
     */
    private void scroll(int viewHeight)
    {
        Item focus = null;
        int focusTop = 0;
        int showTop = 0;
        int y = 0;
        // Follows the focus down nested containers, summing localY to get the focus's top in
        // content coordinates.
        for (ItemContainer list = container; list != null && list.focused != null; )
        {
            focus = list.focused;
            y += list.localY;
            focusTop = y + focus.offsetY;
            // Only the outermost list pulls captions into view.
            if (list == container)
            {
                Item[] items = list.getChildren();
                int i = list.indexOf(focus);
                while (i > 0 && items[i - 1].appearanceMode == 0) i--;
                showTop = y + items[i].offsetY;
            }
            y = focusTop;
            list = focus instanceof ItemContainer ? (ItemContainer) focus : null;
        }
        int offset = container.scrollOffset;
        // Only a focus change scrolls to the item, so key scrolling is not undone while the focus
        // stays.
        if (focus != lastFocus)
        {
            lastFocus = focus;
            if (focus != null)
            {
                int bottom = focusTop + focus.contentHeight;
                // If item and captions are taller than the view, show from the item itself.
                if (bottom - showTop > viewHeight) showTop = focusTop;
                // View 100, item top 150, height 30, offset 0: bottom 180 gives offset -80.
                if (bottom + offset > viewHeight) offset = viewHeight - bottom;
                // Applied last, so an item taller than the view shows its top.
                if (showTop + offset < 0) offset = -showTop;
            }
        }
        // Content ending above the view's bottom is pulled down; shorter content ends up at 0 by
        // the next line.
        if (offset < viewHeight - container.contentHeight) offset = viewHeight - container.contentHeight;
        // Never positive, so the content's top never drops below the title bar.
        if (offset > 0) offset = 0;
        container.scrollOffset = offset;
    }

    protected void keyPressed(int keyCode)
    {
        if (container == null) return;
        int action = getGameAction(keyCode);
        // Scrolls only if the container did not use the key.
        if (!container.handleKeyPressed(keyCode, action) && (action == UP || action == DOWN))
        {
            // Nothing to focus that way: scroll the content instead (paint keeps it in bounds).
            container.scrollOffset += action == UP ? 20 : -20;
        }
        repaint();
    }

    protected void keyRepeated(int keyCode)
    {
        // An unhandled repeat acts as a fresh press, so a held arrow keeps moving.
        if (container != null && !container.handleKeyRepeat(keyCode, getGameAction(keyCode))) keyPressed(keyCode);
    }

    protected void showNotify()
    {
        App.currentScreen = this;
        Thread step = new Thread()
        {
            public void run()
            {
                // The loop ends once stepper no longer names it; after a quick hide and show the
                // old thread may run one more step.
                while (stepper == this)
                {
                    // At most ten checks a second.
                    if (flushPendingUpdates()) repaint();
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e)
                    {
                    }
                }
            }
        };
        stepper = step;
        step.start();
    }

    protected void hideNotify()
    {
        // Showing the shown screen again also hides it afterwards; it stays shown then.
        if (isShown()) return;
        stepper = null;
        // Left alone if another screen has already claimed it.
        if (App.currentScreen == this) App.currentScreen = null;
    }

    public boolean flushPendingUpdates()
    {
        return container != null && container.hasPendingUpdates();
    }

    /** The style of the container, which also names its layout manager (property 39). */
    public void applySettings(Attributes style)
    {
        if (container != null)
        {
            container.style = style;
            container.attached = false;
            container.layoutValid = false;
        }
    }

    public void setCommandListener(CommandListener commandListener)
    {
        listener = commandListener;
    }

    /** Gives a command to the screen's listener (an implicit list's select command). */
    void fireCommand(Command command)
    {
        if (listener != null) listener.commandAction(command, this);
    }

    public void addCommand(Command command)
    {
        if (!screenCommands.contains(command)) screenCommands.addElement(command);
        super.addCommand(command);
    }

    public void removeCommand(Command command)
    {
        screenCommands.removeElement(command);
        // A command a listed item also holds stays on the canvas.
        if (!heldByItem(command)) super.removeCommand(command);
    }

    public void addItemCommands(Item item)
    {
        if (item.commandSet == null) return;
        // Removing first moves the item to the end, so its commands win in dispatcher.
        commandItems.removeElement(item);
        commandItems.addElement(item);
        Object[] commands = item.commandSet.toArray(new Object[item.commandSet.size()]);
        for (int i = 0; i < commands.length; i++) super.addCommand((Command) commands[i]);
    }

    public void removeItemCommands(Item item)
    {
        // Removed before the loop so this item's own commands do not count as held.
        commandItems.removeElement(item);
        if (item.commandSet == null) return;
        Object[] commands = item.commandSet.toArray(new Object[item.commandSet.size()]);
        for (int i = 0; i < commands.length; i++)
        {
            // Kept while the screen or another listed item still holds it.
            if (!screenCommands.contains(commands[i]) && !heldByItem((Command) commands[i])) super.removeCommand((Command) commands[i]);
        }
    }

    private boolean heldByItem(Command command)
    {
        for (int i = 0; i < commandItems.size(); i++)
        {
            // addItemCommands lists only items whose commandSet was set.
            if (((Item) commandItems.elementAt(i)).commandSet.contains(command)) return true;
        }
        return false;
    }

    /** The sub commands are ordinary commands; their priorities put them after their parent. */
    public void addSubCommand(Command child, Command parent)
    {
        // The parent is not used; the child becomes a screen command.
        addCommand(child);
    }

    public void setFocusItem(Item item)
    {
        // Walks up to the outermost container, focusing the chain at each level, so nested lists
        // lead to the item.
        for (Item child = item; child.parent instanceof ItemContainer; child = child.parent)
        {
            ItemContainer list = (ItemContainer) child.parent;
            // Levels already focused on the chain are left as they are.
            if (list.focused != child) list.focusChild(list.indexOf(child), child, 0);
        }
    }
}
