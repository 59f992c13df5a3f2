/*
 * Shows a modal message screen that holds an optional text item and one extra item, then returns
 * to the screen that was current before it appeared. showNotify records that previous screen and
 * the show time; flushPendingUpdates checks the timeout and fires the dismiss command when it
 * expires; commandAction restores the previous screen. The dismiss command is present only while
 * no other command is, and a custom command or a non-dismissible setting takes it away.
 */
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public class DialogScreen extends BaseScreen
    implements CommandListener
{
    /**
     * Shared OK command that closes the dialog; addCommand and removeCommand swap it in and out.
     */
    public static final Command dismissCommand;
    private int timeoutMs;
    private long shownAt;
    private AlertType alertType;
    private BaseItem textItem;
    private DialogItem extraItem;
    public Displayable returnScreen;
    private boolean dismissible;
    private int commandCount;

    public DialogScreen(String s, String s1, Image image, AlertType alerttype)
    {
        this(s, s1, image, alerttype, App.ALERT_ATTRIBUTES);
    }

    static 
    {
        dismissCommand = App.OK_COMMAND;
    }

    {
        // -2 stands for no timeout; each timeout check compares against it.
        timeoutMs = -2;
        shownAt=0;
        dismissible = true;
        commandCount = 0;
    }

    public DialogScreen(String s, String s1, Image image, AlertType alerttype, Attributes attributes)
    {
        super(s, attributes, true);
        if(s1 != null || image != null)
            createTextItem(s1, image, null);
        // Goes through the overridden addCommand, so commandCount starts at 1 for the dismiss
        // command itself.
        addCommand(dismissCommand);
        super.setCommandListener(this);
    }

    public void addCommand(Command command)
    {
        // The dismiss command is dropped whenever another command is added; once a second command
        // is present any timeout is cleared, so the dialog waits for a choice.
        super.removeCommand(dismissCommand);
        super.addCommand(command);
        commandCount++;
        if(commandCount > 1)
            timeoutMs = -2;
    }

    public void removeCommand(Command command)
    {
        super.removeCommand(command);
        commandCount--;
        // At zero commands the dismiss command returns unless the dialog is non-dismissible with a
        // timeout set; removing the only custom command from a default dialog leaves OK on screen.
        if(commandCount == 0 && (dismissible || timeoutMs == -2))
            super.addCommand(dismissCommand);
    }

    public void setCommandListener(CommandListener commandlistener)
    {
        // A null listener puts the dialog's own handler back instead of leaving none.
        if(commandlistener == null)
            super.setCommandListener(this);
        else
            super.setCommandListener(commandlistener);
    }

    private void createTextItem(String s, Image image, Attributes attributes)
    {
        if(attributes == null)
            textItem = new BaseItem(s, image, App.TEXT_ATTRIBUTES);
        else
            textItem = new BaseItem(s, image, attributes);
        textItem.appearanceMode = 0;
        container.addItem(textItem);
    }

    public void setTimeout(int i)
    {
        timeoutMs = i;
    }

    public void setAlertType(AlertType alerttype)
    {
        alertType = alerttype;
    }

    public void setText(String s)
    {
        setText(s, null);
    }

    public void setText(String s, Attributes attributes)
    {
        // The text item is made on first use; a later call with attributes restyles the existing
        // item.
        if(textItem == null)
            createTextItem(s, null, attributes);
        else
        if(attributes != null)
            textItem.applyStyle(attributes);
        textItem.setText(s);
    }

    public void setItem(DialogItem component2)
    {
        setItem(component2, null);
    }

    public void setItem(DialogItem component2, Attributes attributes)
    {
        // Replaces any earlier extra item so the container holds at most one.
        if(extraItem != null)
            container.removeItem(extraItem);
        if(attributes != null && component2 != null)
            component2.applyStyle(attributes);
        extraItem = component2;
        container.addItem(extraItem);
    }

    public boolean flushPendingUpdates()
    {
        boolean flag = super.flushPendingUpdates();
        if(textItem != null)
            flag |= textItem.hasPendingUpdates();
        if(extraItem != null)
            flag |= extraItem.hasPendingUpdates();
        // The timeout runs from the last showNotify: with a timeout of 3000 and a show at time
        // 1000, the first check after 4000 dismisses the dialog and reports no pending update.
        if(timeoutMs != -2 && System.currentTimeMillis() - shownAt > (long)timeoutMs)
        {
            commandAction(dismissCommand, this);
            return false;
        } else
        {
            return flag;
        }
    }

    public void commandAction(Command command, Displayable displayable)
    {
        if(returnScreen == null)
        {
            return;
        } else
        {
            // returnScreen is cleared before switching, so a repeated command does nothing once
            // the dialog has closed.
            Displayable displayable1 = returnScreen;
            returnScreen = null;
            App.display.setCurrent(displayable1);
            return;
        }
    }

    public void showNotify()
    {
        shownAt = System.currentTimeMillis();
        // The previous screen is taken from the display only once; showing the dialog again while
        // one is recorded keeps the first.
        if(returnScreen == null)
        {
            Displayable displayable = App.display.getCurrent();
            if(displayable != this && displayable != null)
                returnScreen = displayable;
        }
        super.showNotify();
    }

    public void applySettings(Attributes attributes)
    {
        super.applySettings(attributes);
        // Setting 112, when present, decides whether the dismiss command may stay; a
        // non-dismissible dialog with a timeout loses it at once.
        Boolean boolean1 = attributes.getBoolean(112);
        if(boolean1 != null)
        {
            dismissible = boolean1.booleanValue();
            if(!dismissible && timeoutMs != -2)
                super.removeCommand(dismissCommand);
        }
    }


}
