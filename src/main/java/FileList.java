import javax.microedition.lcdui.Graphics;

/**
 * The container of a screen's items, with focus and scrolling.
 */
public class FileList extends Item
{
    public boolean wrapFocus;
    public boolean circular;
    public int scrollOffset;
    private StringList children = new StringList();

    public Item[] getChildren()
    {
        return (Item[]) children.toArray(new Item[children.size()]);
    }

    public void focusChild(int index, Item item, int direction)
    {
    }

    public void addItem(Item item)
    {
        item.parent = this;
        children.add(item);
    }

    public void removeItem(Item item)
    {
        children.remove(item);
    }

    public int getItemCount()
    {
        return children.size();
    }

    public void clear()
    {
        children = new StringList();
    }

    public void layoutContent(int firstLineWidth, int lineWidth)
    {
    }

    public void paintContent(int x, int y, int leftBorder, int rightBorder, Graphics g)
    {
    }
}
