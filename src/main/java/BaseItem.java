/*
 * Lays out and paints text with an optional image on its left. Layout narrows the text by the
 * image width plus labelSpacing, then adds that width back. When the image is taller, the text is
 * centred vertically on it, and paint shifts the text by the same amounts.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Text with an optional image left of it; the text is centred on a taller image. It takes the
 * focus unless appearanceMode is set to 0.
 */
public class BaseItem extends TextItem
{
    public Image image;
    private int textTop;

    public BaseItem(String text, Image image, Attributes style)
    {
        super(null, text, style);
        this.image = image;
        appearanceMode = 1;
    }

    public void layoutContent(int firstLineWidth, int lineWidth)
    {
        if (image == null)
        {
            super.layoutContent(firstLineWidth, lineWidth);
            return;
        }
        // For example, a 16x24 image with labelSpacing 2 takes 18 pixels from both widths. Text 10
        // pixels high gets textTop = (24 - 10) / 2 = 7, and bodyHeight becomes 24.
        int imageWidth = image.getWidth() + labelSpacing;
        super.layoutContent(firstLineWidth - imageWidth, lineWidth - imageWidth);
        bodyWidth += imageWidth;
        // Reset on each layout so a change of text or width never keeps an old offset.
        textTop = 0;
        if (bodyHeight < image.getHeight())
        {
            textTop = (image.getHeight() - bodyHeight) / 2;
            bodyHeight = image.getHeight();
        }
    }

    public void paintContent(int x, int y, int leftBorder, int rightBorder, Graphics g)
    {
        if (image == null)
        {
            super.paintContent(x, y, leftBorder, rightBorder, g);
            return;
        }
        g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
        int imageWidth = image.getWidth() + labelSpacing;
        // leftBorder moves along with x so that wrapped lines also start right of the image, not
        // under it.
        super.paintContent(x + imageWidth, y + textTop, leftBorder + imageWidth, rightBorder, g);
    }
}
