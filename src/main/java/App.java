import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

/**
 * The style sheet and the shared display state of the canvas toolkit.
 */
public class App
{
    public static Display display;
    public static BaseScreen currentScreen;
    public static final Command OK_COMMAND = new Command("OK", Command.OK, 0);

    public static Attributes defaultStyle = new Attributes();
    public static Attributes focusStyle = new Attributes();
    public static Attributes labelStyle = new Attributes();
    public static Attributes ALERT_ATTRIBUTES = new Attributes();
    public static Attributes TEXT_ATTRIBUTES = new Attributes();
    public static Attributes formStyle = new Attributes();
    public static Attributes alertFormState = new Attributes();
    public static Attributes alertStyle = new Attributes();
    public static Attributes captionStyle = new Attributes();
    public static Attributes categoryFormStyle = new Attributes();
    public static Attributes categoryItemStyle = new Attributes();
    public static Attributes categoryListStyle = new Attributes();
    public static Attributes choiceListStyle = new Attributes();
    public static Attributes confirmTextStyle = new Attributes();
    public static Attributes contactListStyle = new Attributes();
    public static Attributes dialogFormStyle = new Attributes();
    public static Attributes errorTextStyle = new Attributes();
    public static Attributes fieldStyle = new Attributes();
    public static Attributes headerCaptionStyle = new Attributes();
    public static Attributes itemStyle = new Attributes();
    public static Attributes listStyle = new Attributes();
    public static Attributes menuItemStyle = new Attributes();
    public static Attributes menuStyle = new Attributes();
    public static Attributes messageFormStyle = new Attributes();
    public static Attributes numberFieldStyle = new Attributes();
    public static Attributes sexChoiceStyle = new Attributes();
    public static Attributes statusTextStyle = new Attributes();
    public static Attributes titleStyle = new Attributes();

    public static Image loadImage(String path, Object requester, boolean cache) throws IOException
    {
        return Image.createImage(path);
    }
}
