import javax.microedition.lcdui.Image;

/**
 * Text with an optional image.
 */
public class BaseItem extends TextItem
{
    public Image image;

    public BaseItem(String text, Image image, Attributes style)
    {
        super(null, text, style);
        this.image = image;
    }
}
