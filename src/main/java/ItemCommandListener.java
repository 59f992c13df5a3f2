import javax.microedition.lcdui.Command;

/**
 * Told when a command attached to an item fires.
 */
public interface ItemCommandListener
{
    /**
     * item is the one whose command fired, so one listener can serve several items.
     */
    void handleCommand(Command command, Item item);
}
