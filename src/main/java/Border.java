import javax.microedition.lcdui.Graphics;

/**
 * A border painted around an item's box.
 */
public abstract class Border
{
    /**
     * Thickness in pixels; App's Line border sets 1.
     */
    public int width;

    public abstract void paint(int x, int y, int width, int height, Graphics g);
}
