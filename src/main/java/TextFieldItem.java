/*
 * Adds editing to a text item by handing the screen to a system TextBox and taking it back. The
 * key handler builds the editor from the current text, maxSize and constraints, and an anonymous
 * listener stores the result. Layout masks the text only while the parent measures it. Because
 * constraints is read each time the editor opens, setMode and setInputMode take effect on the next
 * edit.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * An editable text field. FIRE opens a TextBox with the text, size and constraints (as
 * TextField: 0 ANY, 1 EMAILADDR, 2 NUMERIC, 3 PHONENUMBER, 65536 PASSWORD); OK writes the text
 * back and returns to the screen. A password field shows one '*' per character.
 */
public class TextFieldItem extends TextItem
{
    public int maxSize;
    public int constraints;

    public TextFieldItem(String label, String text, int maxSize, int constraints, Attributes style)
    {
        super(label, text, style);
        this.maxSize = maxSize;
        this.constraints = constraints;
        appearanceMode = 1;
    }

    public void setMode(int mode)
    {
        // This overwrites the whole constraint value, so a PASSWORD flag set before is lost unless
        // the new mode carries it; setInputMode does the same.
        constraints = mode;
    }

    public void setInputMode(int mode)
    {
        constraints = mode;
    }

    public boolean handleKeyPressed(int keyCode, int gameAction)
    {
        // Keys other than FIRE keep the inherited behaviour; only FIRE opens the editor.
        if (gameAction != Canvas.FIRE) return super.handleKeyPressed(keyCode, gameAction);
        // The screen is captured before the editor replaces it, so the listener can return to the
        // same displayable afterwards.
        final Displayable screen = getDisplay();
        // MIDP's TextBox throws IllegalArgumentException when the text is longer than maxSize or
        // breaks the constraints.
        final TextBox editor = new TextBox(labelItem == null ? "" : labelItem.getText(), text, maxSize, constraints);
        editor.addCommand(App.OK_COMMAND);
        // The listener does not check which command fired. Since OK is the only command added,
        // leaving the editor always stores its string through setText.
        editor.setCommandListener(new CommandListener()
        {
            public void commandAction(Command command, Displayable displayable)
            {
                setText(editor.getString());
                App.display.setCurrent(screen);
            }
        });
        App.display.setCurrent(editor);
        return true;
    }

    public void layoutContent(int firstLineWidth, int lineWidth)
    {
        // The real text is kept in plain and restored after the parent lays out, so measuring uses
        // the asterisks while text keeps its value; for example, "abc" is laid out as "***".
        String plain = text;
        // PASSWORD is a flag bit, so it is tested with & and can sit on top of a base constraint
        // such as NUMERIC.
        if (plain != null && (constraints & TextField.PASSWORD) != 0)
        {
            StringBuffer masked = new StringBuffer();
            for (int i = 0; i < plain.length(); i++) masked.append('*');
            text = masked.toString();
        }
        super.layoutContent(firstLineWidth, lineWidth);
        text = plain;
    }
}
