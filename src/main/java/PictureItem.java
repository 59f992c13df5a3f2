/*
 * Shows an image as an item. Layout sizes the body to the image's own width and height, whatever
 * widths it is given. Painting draws the image with its top-left corner at the given point.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image item.
 */
public class PictureItem extends Item
{
    public Image image;

    public PictureItem(String label, Image image, int layout, String altText)
    {
        super(label, layout, 0, null);
        this.image = image;
    }

    public void layoutContent(int firstLineWidth, int lineWidth)
    {
        bodyWidth = image.getWidth();
        bodyHeight = image.getHeight();
    }

    public void paintContent(int x, int y, int leftBorder, int rightBorder, Graphics g)
    {
        g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
