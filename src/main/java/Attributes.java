import javax.microedition.lcdui.Font;

/**
 * One style: box metrics, font, colour and keyed properties.
 */
public class Attributes
{
    public int layout;
    public DataPart background;
    public HeaderPart border;
    public Font font;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
    public int innerPadding;
    public int labelSpacing;
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int marginBottom;

    public Object getProperty(int key)
    {
        return null;
    }

    public Integer getIntProperty(int key)
    {
        return null;
    }

    public String getString(int key)
    {
        return null;
    }

    public Boolean getBoolean(int key)
    {
        return null;
    }

    public int getColor()
    {
        return 0;
    }
}
