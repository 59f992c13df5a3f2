import javax.microedition.lcdui.Graphics;

public abstract class Component
{
    
    public int x;
    public int y;
    
    public int width;
    public int height;
    
    public int styleFlags;
    public boolean highlighted;
    public boolean expanded;
    public boolean visible;
    
    public Item data;
    
    
    public abstract void layout(Item item, int availableWidth, 
        int availableHeight);
    
    public abstract void paint(Item item, int x, int x1, int y, 
        int y1, Graphics g);

    public DataPart takeLeftData()
    {
        if (data == null)
        {
            return null;
        }
        
        DataPart dp = data.background;
        data.background = null;
        return dp;
    }
    
    
    public HeaderPart takeRightData()
    {
        if (data == null)
        {
            return null;
        }
        
        HeaderPart hp = data.border;
        data.border = null;
        return hp;
    
    }
    
    public boolean isFocusable()
    {
        return false;   
    }

    public void readParams(Attributes attributes)
    {
        y = attributes.innerPadding;
        x = attributes.labelSpacing;
        styleFlags = attributes.layout;
        
        // both low bits set means expanded; bit 2 alone means highlighted
        if((styleFlags & 3) == 3)
        {
            expanded = true;
            highlighted = false;
        }
        else
        {
            expanded  = false;
            if((styleFlags & 2) == 2)
            {
                highlighted = true;
            }
            else
            {
                highlighted = false;
            }
        }       
    }
    
}
