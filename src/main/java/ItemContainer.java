import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The container of a screen's items, with focus and scrolling. Its children are laid out and
 * painted by a ListLayout (or the layout manager a style sets); the focused child is the layout's
 * extraItem, drawn last in its cell.
 */
public class ItemContainer extends Item
{
    public boolean wrapFocus;
    public boolean circular;
    /** Vertical shift of the children, 0 or negative; BaseScreen scrolls the root list with it. */
    public int scrollOffset;
    private ObjectList children = new ObjectList();
    /** The focused child, or null. */
    Item focused;
    /** The style the focused child had before it was focused, given back on leaving it. */
    private Attributes previousStyle;

    public ItemContainer()
    {
        this(null, null);
    }

    public ItemContainer(String label, Attributes style)
    {
        super(label, 0, 0, style);
        // owner is the item whose background and border takeBackground and takeBorder remove.
        ListLayout layout = new ListLayout();
        layout.owner = this;
        layout.group = this;
        layoutManager = layout;
    }

    public Item[] getChildren()
    {
        return (Item[]) children.toArray(new Item[children.size()]);
    }

    /**
     * Moves the focus to item (null clears it): the old child gets its style back and its
     * commands leave the screen, the new one gets its focus style and shows its commands. A
     * list that gains the focus focuses its first child, or its last when entered backwards
     * (direction UP).
     */
    public void focusChild(int index, Item item, int direction)
    {
        if (focused != null && focused != item)
        {
            // A focused sub-list drops its own focus first, so no row inside it stays focused.
            if (focused instanceof ItemContainer) ((ItemContainer) focused).focusChild(-1, null, 0);
            // previousStyle is given back before the new item overwrites it.
            focused.defocus(previousStyle);
        }
        if (item != null && item != focused)
        {
            // A list keeps its own look; the rows inside it show the focus.
            Attributes focusStyle = item.getFocusStyle();
            if (item instanceof ItemContainer) focusStyle = item.style != null ? item.style : App.defaultStyle;
            previousStyle = item.focus(focusStyle, direction);
        }
        focused = item;
        ListLayout layout = (ListLayout) layoutManager;
        // The layout's index and extra item follow the focus. Index -1 with null clears both.
        layout.selectedIndex = index;
        layout.extraItem = item;
        // A list entered with UP starts at its last row, and any other direction at its first. A
        // list that already has a focus keeps it.
        if (item instanceof ItemContainer && ((ItemContainer) item).focused == null) ((ItemContainer) item).focusEdge(direction != Canvas.UP);
        // Every ancestor is marked for layout, since the focused child is now drawn with another
        // style.
        for (Item p = this; p != null; p = p.parent) p.layoutValid = false;
        repaint();
    }

    /** Focuses the first (or last) focusable child; false when there is none. */
    boolean focusEdge(boolean first)
    {
        Item[] items = getChildren();
        if (items.length == 0) return false;
        ListLayout layout = (ListLayout) layoutManager;
        int index = layout.selectedIndex;
        Item extra = layout.extraItem;
        // Starting at -1 or at length lets findNext land on the edge item itself.
        layout.selectedIndex = first ? -1 : items.length;
        layout.extraItem = null;
        if (layout.findNext(first, 0, items) != null) return true;
        // Without a focusable child, the old selection is put back.
        layout.selectedIndex = index;
        layout.extraItem = extra;
        return false;
    }

    int indexOf(Item item)
    {
        Item[] items = getChildren();
        for (int i = 0; i < items.length; i++)
        {
            if (items[i] == item) return i;
        }
        return -1;
    }

    /**
     * The focused child has the key first; then the arrows move the focus (a circular list
     * wraps from one end to the other).
     */
    public boolean handleKeyPressed(int keyCode, int gameAction)
    {
        // A child that consumes the key keeps the arrows inside it, as in a nested list.
        if (focused != null && focused.handleKeyPressed(keyCode, gameAction)) return true;
        if (((ListLayout) layoutManager).nextForKey(keyCode, gameAction) != null) return true;
        // Wrapping happens only when nextForKey found no neighbour: DOWN goes to the first row, UP
        // to the last.
        if (circular && (gameAction == Canvas.UP || gameAction == Canvas.DOWN)) return focusEdge(gameAction == Canvas.DOWN);
        return false;
    }

    public boolean handleKeyRepeat(int keyCode, int gameAction)
    {
        // Repeats go only to the focused child and never move the focus.
        return focused != null && focused.handleKeyRepeat(keyCode, gameAction);
    }

    /** Keeps the focus when a style brings a layout manager of another class. */
    public void applyStyle(Attributes style)
    {
        // Every layout manager here is cast to ListLayout, the old one and the new.
        ListLayout old = (ListLayout) layoutManager;
        super.applyStyle(style);
        ListLayout layout = (ListLayout) layoutManager;
        if (layout != old)
        {
            layout.group = this;
            layout.selectedIndex = old.selectedIndex;
            layout.extraItem = old.extraItem;
        }
    }

    public void addItem(Item item)
    {
        item.parent = this;
        children.add(item);
        changed();
    }

    public void removeItem(Item item)
    {
        // The focused child is cleared first, so its style is restored while it is still a child.
        if (item == focused) focusChild(-1, null, 0);
        children.remove(item);
        // Removing a row above the focus shifts it, so the index is recomputed.
        if (focused != null) ((ListLayout) layoutManager).selectedIndex = indexOf(focused);
        changed();
    }

    public int getItemCount()
    {
        return children.size();
    }

    public void clear()
    {
        focusChild(-1, null, 0);
        // The old list is replaced rather than emptied, and scrolling returns to the top.
        children = new ObjectList();
        scrollOffset = 0;
        changed();
    }

    private void changed()
    {
        for (Item p = this; p != null; p = p.parent) p.layoutValid = false;
        repaint();
    }

    public void layoutContent(int firstLineWidth, int lineWidth)
    {
        layoutManager.layout(this, firstLineWidth, lineWidth);
        bodyWidth = layoutManager.width;
        bodyHeight = layoutManager.height;
    }

    public void paintContent(int x, int y, int leftBorder, int rightBorder, Graphics g)
    {
        layoutManager.paint(this, x, y, leftBorder, rightBorder, g);
    }
}
