/*
 * Builds a full-screen choice list whose body is an ItemList of ChoiceItems in one of three modes.
 * Items are appended through the screen, which keeps the current select command in activeCommand
 * so that appendItem, removeCommand and setSelectCommand agree on whether it should be shown.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public class SelectScreen extends BaseScreen
{
    public static final Command selectCommand = new Command("Select", Command.ITEM, 3);
    private Command activeCommand;
    private int mode;
    private ItemList itemList;

    public SelectScreen(String s, int i)
    {
        this(s, i, new String[0], null, null);
    }

    public SelectScreen(String s, int i, Attributes attributes)
    {
        this(s, i, new String[0], new Image[0], attributes);
    }

    public SelectScreen(String s, int i, String as[], Image aimage[], Attributes attributes)
    {
        this(s, i, ItemList.createChoices(as, aimage, i, attributes), attributes);
    }

    public SelectScreen(String s, int i, ChoiceItem achoiceitem[], Attributes attributes)
    {
        super(s, attributes, false);
        activeCommand = selectCommand;
        // Only modes 1, 2 and 3 are accepted; anything else throws IllegalArgumentException before
        // the list is made.
        if(i != 1 && i != 2 && i != 3)
        {
            throw new IllegalArgumentException();
        }
        else
        {
            mode = i;
            itemList = new ItemList(null, mode, achoiceitem, attributes, true);
            // The list wraps around at its ends, starts focused and refers back to this screen.
            itemList.circular = true;
            itemList.display = this;
            itemList.isFocused = true;
            // getItemCount reads through container, so it must point at this list.
            container = itemList;
            return;
        }
    }

    public int getItemCount()
    {
        return container.getItemCount();
    }

    public int appendItem(String s, Image image)
    {
        return appendItem(s, image, null);
    }

    public int appendItem(String s, Image image, Attributes attributes)
    {
        // New items take the screen's mode, so all entries share one icon style.
        return appendItem(new ChoiceItem(s, image, mode, attributes));
    }

    public int appendItem(ChoiceItem choiceitem)
    {
        int i = itemList.append(choiceitem);
        // Runs only when append returns 0. In mode 3 with a select command it adds that
        // command; otherwise it shows the list's commands.
        if(i == 0)
            if(mode == 3 && activeCommand != null)
                addCommand(activeCommand);
            else
                addItemCommands(itemList);
        return i;
    }

    public int getSelectedIndex()
    {
        return itemList.getSelectedIndex();
    }

    public void setItemState(int i, boolean flag)
    {
        itemList.setItemState(i, flag);
    }

    public void removeCommand(Command command)
    {
        // Clearing activeCommand stops later appends from adding the removed command back.
        if(command == activeCommand)
            activeCommand = null;
        super.removeCommand(command);
    }

    public void setSelectCommand(Command command)
    {
        if(mode == 3)
        {
            if(activeCommand != null)
                super.removeCommand(activeCommand);
            activeCommand = command;
            // With an empty list the command is held until the first append adds it.
            if(itemList.getItemCount() > 0)
                addCommand(command);
            itemList.setSelectCommand(command);
        }
    }
}
