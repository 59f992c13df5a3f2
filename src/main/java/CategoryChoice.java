/**
 * Option list whose repeated keys copy the label at the selected position in options into the
 * owner view's title and return false, so the key stays unhandled; options must cover every
 * selectable index.
 */
public class CategoryChoice extends OptionList {
    
    public View owner;
    public int index;
    public String options[];
    
    public CategoryChoice (String search , View owner , int index , String options[] , Attributes attributes){        
        super(search, attributes);
        this.owner = owner;
        this.index = index;
        this.options = options;
    }
    
    public boolean handleKeyRepeat(int keyCode , int gameAction) {                
        String label = "";
        int position = getSelectedIndex();
        label = this.options[position];
        owner.setTitle(label);
        return false;
    }
    
}
