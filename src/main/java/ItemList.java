import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

/**
 * A choice group: 1 exclusive, 2 multiple, 3 implicit (as ChoiceItem's modes). FIRE selects the
 * focused row (1), toggles it (2), or fires the list's default command through its item listener,
 * else the select command through the screen's listener (3). The first command added to an
 * implicit list is its default command.
 */
public class ItemList extends ItemContainer
{
    public int type;
    public Command selectCommand;

    public ItemList(String label, int type, Attributes style)
    {
        this(label, type, new ChoiceItem[0], style, false);
    }

    public ItemList(String label, int type, ChoiceItem[] choices, Attributes style, boolean fullScreen)
    {
        super(label, style);
        this.type = type;
        appearanceMode = 1;
        // Implicit lists start with the shared select command.
        if (type == Choice.IMPLICIT) selectCommand = SelectScreen.selectCommand;
        for (int i = 0; i < choices.length; i++) append(choices[i]);
    }

    public static ChoiceItem[] createChoices(String[] texts, Image[] images, int type, Attributes style)
    {
        ChoiceItem[] choices = new ChoiceItem[texts.length];
        for (int i = 0; i < texts.length; i++)
        {
            // images may be null or shorter than texts. Missing entries give rows without an
            // image.
            Image image = images != null && i < images.length ? images[i] : null;
            choices[i] = new ChoiceItem(texts[i], image, type, style);
        }
        return choices;
    }

    public int append(String text, Image image)
    {
        return append(new ChoiceItem(text, image, type, null));
    }

    public int append(Item item)
    {
        addItem(item);
        // The item goes at the end, so its index is the new count minus one.
        return getItemCount() - 1;
    }

    public void addCommand(Command command)
    {
        super.addCommand(command);
        // Only the first command becomes the default. Later ones are plain commands.
        if (type == Choice.IMPLICIT && defaultCommand == null) defaultCommand = command;
    }

    public boolean handleKeyPressed(int keyCode, int gameAction)
    {
        // The container handles the arrows first. Only an unconsumed FIRE on a focused row gets
        // past here.
        if (super.handleKeyPressed(keyCode, gameAction)) return true;
        if (gameAction != Canvas.FIRE || focused == null) return false;
        if (type == Choice.IMPLICIT)
        {
            BaseScreen screen = getDisplay();
            // FIRE is still consumed when there is no command or no screen.
            if (selectCommand != null && screen != null) screen.fireCommand(selectCommand);
        }
        else
        {
            // An exclusive list always selects. A multiple list flips the focused row.
            setItemState(indexOf(focused), type == Choice.EXCLUSIVE || !((ChoiceItem) focused).selected);
        }
        return true;
    }

    /** The selected row (type 1 or 2: the first selected), or the focused row of an implicit list. */
    public int getSelectedIndex()
    {
        // For an implicit list, the selection is the focus.
        if (type == Choice.IMPLICIT) return focused == null ? -1 : indexOf(focused);
        Item[] items = getChildren();
        for (int i = 0; i < items.length; i++)
        {
            if (items[i] instanceof ChoiceItem && ((ChoiceItem) items[i]).selected) return i;
        }
        return -1;
    }

    /** Implicit lists focus the row; an exclusive one clears the others first. */
    public void setItemState(int index, boolean selected)
    {
        Item[] items = getChildren();
        if (type == Choice.IMPLICIT)
        {
            // Deselecting an implicit row does nothing.
            if (selected) focusChild(index, items[index], 0);
            return;
        }
        if (type == Choice.EXCLUSIVE && selected)
        {
            // Every child is cast to ChoiceItem, so an exclusive list must hold only choices.
            for (int i = 0; i < items.length; i++) ((ChoiceItem) items[i]).setSelected(false);
        }
        ((ChoiceItem) items[index]).setSelected(selected);
        repaint();
    }

    public void setSelectCommand(Command command)
    {
        selectCommand = command;
    }
}
