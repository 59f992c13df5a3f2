/*
 * Defines the toolkit's look as a few style objects and publishes them under many public names,
 * along with the Display and the screen being shown. style() fills in an Attributes with one font,
 * colour, layout code and padding on every side. Fill and Line paint a solid background and a
 * one-pixel border, and are attached to the field and focus styles. Many public names refer to the
 * same object, so they share it rather than hold copies.
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The style sheet and the shared display state of the canvas toolkit. Black text on white, the
 * focused row white on blue; the names callers use share a few style objects.
 */
public class App
{
    public static Display display;
    public static BaseScreen currentScreen;
    public static final Command OK_COMMAND = new Command("OK", Command.OK, 0);

    private static final int BLACK = 0x000000;
    private static final int WHITE = 0xffffff;
    private static final int BLUE = 0x2050a0;
    /**
     * Every style uses one of these two medium proportional fonts; BaseScreen sizes its title bar
     * from the height of the bold one.
     */
    private static final Font PLAIN = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private static final Font BOLD = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    // Layout bits as Item.applyStyle reads them: 3 centre, 0x200 label above, 0x800 expand.
    private static final Attributes text = style(PLAIN, BLACK, 0, 2, null, null);
    private static final Attributes centredText = style(PLAIN, BLACK, 3, 2, null, null);
    private static final Attributes caption = style(BOLD, BLACK, 0, 1, null, null);
    private static final Attributes header = style(BOLD, BLACK, 3, 2, null, null);
    private static final Attributes label = style(PLAIN, BLACK, 0x200, 1, null, null);
    // A field keeps the same 2-pixel inset as the focused row: 1 of border, 1 of padding.
    private static final Attributes field = style(PLAIN, BLACK, 0x800, 1, new Fill(WHITE), new Line(0x808080));
    /**
     * Zero padding so the rows of a list, not the list itself, supply the spacing.
     */
    private static final Attributes list = style(PLAIN, BLACK, 0x800, 0, null, null);
    private static final Attributes screen = style(PLAIN, BLACK, 0, 2, null, null);

    /**
     * Changing a field of a shared object changes every name that refers to it: setting
     * itemStyle.color also recolours defaultStyle, menuItemStyle, statusTextStyle and the other
     * names assigned text. Reassigning a name affects only that name.
     */
    public static Attributes defaultStyle = text;
    /**
     * BaseScreen also paints the title bar with this background and text colour, so the title and
     * the focused row match.
     */
    public static Attributes focusStyle = style(PLAIN, WHITE, 0x800, 2, new Fill(BLUE), null);
    public static Attributes labelStyle = label;
    public static Attributes ALERT_ATTRIBUTES = screen;
    public static Attributes TEXT_ATTRIBUTES = centredText;
    public static Attributes formStyle = screen;
    public static Attributes alertFormState = screen;
    public static Attributes alertStyle = centredText;
    public static Attributes captionStyle = caption;
    public static Attributes categoryFormStyle = screen;
    public static Attributes categoryItemStyle = text;
    public static Attributes categoryListStyle = list;
    public static Attributes choiceListStyle = list;
    public static Attributes confirmTextStyle = centredText;
    public static Attributes contactListStyle = list;
    public static Attributes dialogFormStyle = screen;
    public static Attributes errorTextStyle = centredText;
    public static Attributes fieldStyle = field;
    public static Attributes headerCaptionStyle = header;
    public static Attributes itemStyle = text;
    public static Attributes listStyle = list;
    public static Attributes menuItemStyle = text;
    public static Attributes menuStyle = list;
    public static Attributes messageFormStyle = screen;
    public static Attributes numberFieldStyle = field;
    public static Attributes sexChoiceStyle = list;
    public static Attributes statusTextStyle = text;
    public static Attributes titleStyle = text;

    /**
     * Each call builds a new Image from the resource at path through Image.createImage; a missing
     * or unreadable resource throws IOException to the caller.
     */
    public static Image loadImage(String path, Object requester, boolean cache) throws IOException
    {
        return Image.createImage(path);
    }

    /**
     * All four paddings get the same value; innerPadding 1 and labelSpacing 2 are fixed for every
     * style, and the margins stay at the int default of 0. For example, the field style's padding
     * of 1 plus its border width of 1 gives the 2-pixel inset that the focus style gets from
     * padding 2.
     */
    private static Attributes style(Font font, int color, int layout, int padding, Background background, Border border)
    {
        Attributes a = new Attributes();
        a.font = font;
        a.color = color;
        a.layout = layout;
        a.paddingLeft = a.paddingRight = a.paddingTop = a.paddingBottom = padding;
        a.innerPadding = 1;
        a.labelSpacing = 2;
        a.background = background;
        a.border = border;
        return a;
    }

    /** A background of one colour. */
    private static class Fill extends Background
    {
        private int color;

        Fill(int color)
        {
            this.color = color;
        }

        public void paint(int x, int y, int w, int h, Graphics g)
        {
            // Fills the whole box, padding included, in the one colour.
            g.setColor(color);
            g.fillRect(x, y, w, h);
        }
    }

    /** A one-pixel border of one colour. */
    private static class Line extends Border
    {
        private int color;

        Line(int color)
        {
            this.color = color;
            // Sets the inherited width to the one pixel that paint draws.
            width = 1;
        }

        public void paint(int x, int y, int w, int h, Graphics g)
        {
            g.setColor(color);
            // drawRect covers width + 1 by height + 1 pixels, so subtracting 1 keeps the frame
            // inside the box: with w = 10 it spans columns x to x + 9.
            g.drawRect(x, y, w - 1, h - 1);
        }
    }
}
