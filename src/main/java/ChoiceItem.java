/*
 * Draws a selectable list entry that can show a radio or checkbox icon to the left of its label,
 * with the label laid out in the remaining width. Layout creates the icons on first use, measures
 * the icon column, lets the base item lay out the text and then aligns icon and text vertically;
 * painting reuses the offsets found there. The icons are drawn in code and kept in static fields,
 * so every instance of one kind shares one image. Selection only swaps which image is painted, so
 * layoutContent must run before an icon appears.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ChoiceItem extends BaseItem
{
    /**
     * Shared by all instances and drawn once, in the color of whichever instance first creates
     * them.
     */
    private static Image selectedRadioImage;
    private static Image unselectedRadioImage;
    private static Image selectedCheckImage;
    private static Image unselectedCheckImage;
    private boolean checkbox;
    private Image selectedImage;
    private Image unselectedImage;
    public boolean selected;
    private Image currentImage;
    private int iconWidth;
    private int topOffset;
    public boolean hasIcon;
    private int mode;
    private int color;
    private boolean iconsDisabled;
    private int iconY;

    /**
     * Mode 1 gives a radio icon and mode 2 a checkbox; any other mode shows no icon and defers
     * entirely to the base item.
     */
    public ChoiceItem(String s, Image image, int i, Attributes attributes)
    {
        super(s, image, attributes);
        hasIcon = i == 1 || i == 2;
        mode = i;
        checkbox = i == 2;
        appearanceMode = 3;
    }

    public void layoutContent(int i, int j)
    {
        if(!hasIcon)
        {
            super.layoutContent(i, j);
            return;
        }
        if(selectedImage == null)
            selectedImage = createSelectedImage();
        // With icons disabled no unselected image is made, and the size checks below skip it.
        if(unselectedImage == null && !iconsDisabled)
            unselectedImage = createUnselectedImage();
        // The icon column is the wider image plus labelSpacing. For example, a 12-pixel check icon
        // with labelSpacing 2 gives 14.
        int k = selectedImage.getWidth();
        if(!iconsDisabled && unselectedImage.getWidth() > k)
            k = unselectedImage.getWidth();
        k += labelSpacing;
        iconWidth = k;
        int l = selectedImage.getHeight();
        if(!iconsDisabled && unselectedImage.getHeight() > l)
            l = unselectedImage.getHeight();
        // Text is laid out in the width left after the icon column, then the column is added back
        // to bodyWidth.
        super.layoutContent(i - k, j - k);
        bodyWidth += k;
        // Text shorter than the icon is pushed down to line up with it. For example, an icon of 12
        // and text of 9 gives topOffset 3 and bodyHeight 12.
        if(bodyHeight < l)
        {
            topOffset = l - bodyHeight;
            bodyHeight = l;
            iconY = 0;
        } else
        {
            // Taller text aligns the icon by flag bit 0x10 at the top, 0x20 at the bottom,
            // otherwise centered; text of 20 and an icon of 12 give iconY 4 when centered.
            if((super.flags & 0x10) == 16)
                iconY = 0;
            else
            if((super.flags & 0x20) == 32)
                iconY = bodyHeight - l;
            else
                iconY = (bodyHeight - l) / 2;
            topOffset = 0;
        }
        // An unselected item with icons disabled gets a null image and paints no icon.
        if(selected)
            currentImage = selectedImage;
        else
            currentImage = unselectedImage;
    }

    private Image createSelectedImage()
    {
        // The checkbox is a 12-pixel square with a double border, marked by two diagonals from
        // corner to corner.
        if(checkbox)
        {
            if(selectedCheckImage == null)
            {
                selectedCheckImage = Image.createImage(12, 12);
                Graphics graphics = selectedCheckImage.getGraphics();
                graphics.setColor(color);
                graphics.drawRect(0, 0, 11, 11);
                graphics.drawRect(1, 1, 9, 9);
                graphics.drawLine(0, 0, 11, 11);
                graphics.drawLine(11, 0, 0, 11);
            }
            return selectedCheckImage;
        }
        // The radio is an 11-pixel image filled with the color, then a white 9-pixel disc and a
        // 5-pixel colored dot in its center.
        if(selectedRadioImage == null)
        {
            selectedRadioImage = Image.createImage(11, 11);
            Graphics graphics1 = selectedRadioImage.getGraphics();
            graphics1.setColor(color);
            graphics1.fillRect(0, 0, 12, 12);
            graphics1.setColor(0xffffff);
            graphics1.fillArc(1, 1, 9, 9, 0, 360);
            graphics1.setColor(color);
            graphics1.fillArc(3, 3, 5, 5, 0, 360);
        }
        return selectedRadioImage;
    }

    /**
     * Draws the same frames as the selected images without the cross or the center dot.
     */
    private Image createUnselectedImage()
    {
        if(checkbox)
        {
            if(unselectedCheckImage == null)
            {
                unselectedCheckImage = Image.createImage(12, 12);
                Graphics graphics = unselectedCheckImage.getGraphics();
                graphics.setColor(color);
                graphics.drawRect(0, 0, 11, 11);
                graphics.drawRect(1, 1, 9, 9);
            }
            return unselectedCheckImage;
        }
        if(unselectedRadioImage == null)
        {
            unselectedRadioImage = Image.createImage(11, 11);
            Graphics graphics1 = unselectedRadioImage.getGraphics();
            graphics1.setColor(color);
            graphics1.fillRect(0, 0, 12, 12);
            graphics1.setColor(0xffffff);
            graphics1.fillArc(1, 1, 9, 9, 0, 360);
        }
        return unselectedRadioImage;
    }

    public void paintContent(int i, int j, int k, int l, Graphics graphics)
    {
        if(!hasIcon)
        {
            super.paintContent(i, j, k, l, graphics);
            return;
        }
        if(currentImage != null)
            graphics.drawImage(currentImage, i, j + iconY, Graphics.TOP | Graphics.LEFT);
        // The text moves right by the icon column and down by topOffset; the third argument grows
        // by iconWidth as well.
        super.paintContent(i + iconWidth, j + topOffset, k + iconWidth, l, graphics);
    }

    /**
     * Before the first layout both images are still null, so the icon stays hidden until
     * layoutContent chooses the image again.
     */
    public void setSelected(boolean flag)
    {
        selected = flag;
        if(flag)
            currentImage = selectedImage;
        else
            currentImage = unselectedImage;
    }

    public void toggle()
    {
        setSelected(!selected);
    }

}
