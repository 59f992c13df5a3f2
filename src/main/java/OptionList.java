/**
 * A menu of items chosen one at a time.
 */
public class OptionList extends ItemList
{
    public OptionList(String label, Attributes style)
    {
        // The label and style go to ItemList with the mode value 3.
        super(label, 3, style);
    }
}
