import javax.microedition.lcdui.Graphics;

/**
 * A background painted behind an item's box.
 */
public abstract class Background
{
    public int width;

    public abstract void paint(int x, int y, int width, int height, Graphics g);

    /** One animation step; true when a repaint is due. */
    public boolean animate()
    {
        // Static by default; animated backgrounds override this to ask for repaints.
        return false;
    }
}
