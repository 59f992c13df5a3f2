import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

/**
 * A choice group: 1 exclusive, 2 multiple, 3 implicit (as ChoiceItem's modes).
 */
public class ItemList extends FileList
{
    public int type;
    public Command selectCommand;

    public ItemList(String label, int type, Attributes style)
    {
        this(label, type, new ChoiceItem[0], style, false);
    }

    public ItemList(String label, int type, ChoiceItem[] choices, Attributes style, boolean fullScreen)
    {
        this.type = type;
        for (int i = 0; i < choices.length; i++) append(choices[i]);
    }

    public static ChoiceItem[] createChoices(String[] texts, Image[] images, int type, Attributes style)
    {
        ChoiceItem[] choices = new ChoiceItem[texts.length];
        for (int i = 0; i < texts.length; i++)
        {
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
        return getItemCount() - 1;
    }

    public int getSelectedIndex()
    {
        return -1;
    }

    public void setItemState(int index, boolean selected)
    {
    }

    public void setSelectCommand(Command command)
    {
        selectCommand = command;
    }
}
