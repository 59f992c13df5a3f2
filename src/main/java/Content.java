/**
 * An editable text field.
 */
public class Content extends TextItem
{
    public int maxSize;
    public int constraints;

    public Content(String label, String text, int maxSize, int constraints, Attributes style)
    {
        super(label, text, style);
        this.maxSize = maxSize;
        this.constraints = constraints;
    }

    public void setMode(int mode)
    {
    }

    public void setInputMode(int mode)
    {
    }
}
