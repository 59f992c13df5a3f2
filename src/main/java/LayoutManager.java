/*
 * Base for the objects that size and paint an item's contents: subclasses supply layout and paint,
 * take spacing and alignment from an Attributes through readParams, and may take over the owner's
 * background or border, which then disappears from the owner.
 */
import javax.microedition.lcdui.Graphics;

public abstract class LayoutManager
{
    
    public int x;
    public int y;
    
    public int width;
    public int height;
    
    public int styleFlags;
    public boolean layoutRight;
    public boolean layoutCenter;
    public boolean visible;
    
    public Item owner;
    
    
    public abstract void layout(Item item, int firstLineWidth, 
        int lineWidth);
    
    public abstract void paint(Item item, int x, int y, int left, 
        int right, Graphics g);

    public Background takeBackground()
    {
        if (owner == null)
        {
            return null;
        }
        
        // The owner's background is cleared, so a second call returns null until it is set again.
        Background dp = owner.background;
        owner.background = null;
        return dp;
    }
    
    
    public Border takeBorder()
    {
        if (owner == null)
        {
            return null;
        }
        
        // Handled as in takeBackground: the owner loses its border to the caller.
        Border hp = owner.border;
        owner.border = null;
        return hp;
    
    }
    
    public boolean animate()
    {
        return false;   
    }

    public void readParams(Attributes attributes)
    {
        // These fields come from the padding and label spacing, not from the item's position.
        y = attributes.innerPadding;
        x = attributes.labelSpacing;
        styleFlags = attributes.layout;
        
        // both low bits set means centred; bit 2 alone means right-aligned
        if((styleFlags & 3) == 3)
        {
            layoutCenter = true;
            layoutRight = false;
        }
        else
        {
            layoutCenter  = false;
            // Example: a layout value of 1 sets neither flag and aligns left; any higher bits are
            // kept only in styleFlags.
            if((styleFlags & 2) == 2)
            {
                layoutRight = true;
            }
            else
            {
                layoutRight = false;
            }
        }       
    }
    
}
