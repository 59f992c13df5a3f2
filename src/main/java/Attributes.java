import java.util.Hashtable;

import javax.microedition.lcdui.Font;

/**
 * One style: box metrics, font, colour and keyed properties.
 */
public class Attributes
{
    public int layout;
    public Background background;
    public Border border;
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
    /** Text colour, read through getColor(). */
    int color;
    /** Keyed properties by Integer key; the styles in App set none, so each reads null. */
    Hashtable properties = new Hashtable();

    public Object getProperty(int key)
    {
        // Keys are boxed, so int keys compare by value.
        return properties.get(new Integer(key));
    }

    public Integer getIntProperty(int key)
    {
        // A missing key gives null, not 0; a value of another type throws ClassCastException.
        return (Integer) getProperty(key);
    }

    public String getString(int key)
    {
        return (String) getProperty(key);
    }

    public Boolean getBoolean(int key)
    {
        return (Boolean) getProperty(key);
    }

    public int getColor()
    {
        return color;
    }
}
