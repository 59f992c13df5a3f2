import javax.microedition.lcdui.Graphics;

/**
 * List layout that paints an optional background part and an overlay part around its content,
 * widened by padding.
 */
public class BorderedLayout extends ListLayout
{
	public Background decoration;
	public Border overlay;
	public int paddingLeft;
	public int paddingRight;
	public int paddingTop;
	public int paddingBottom;

	public boolean animate()
	{
		// | does not short-circuit, so the decoration steps even when the layout already wants a
		// repaint.
		boolean result = super.animate();
		// Animates while either the layout itself or its background part does.
		if (decoration != null) result = result | decoration.animate();
		return result;
	}

	public void paint(Item child, int x, int y, int left, int right, Graphics g)
	{
		// Both parts are drawn with the padded box, before the content, so the content paints on
		// top of them. The box spans the content's left to right edge and the laid-out height.
		int totalWidth = right - left + paddingLeft + paddingRight;
		// height is the laid-out content height: 40 with padding 2 top and bottom gives a 44-pixel
		// box from y - 2.
		int totalHeight = height + paddingTop + paddingBottom;
		if (decoration != null) decoration.paint(x - paddingLeft, y - paddingTop, totalWidth, totalHeight, g);
		if (overlay != null) overlay.paint(x - paddingLeft, y - paddingTop, totalWidth, totalHeight, g);
		super.paint(child, x, y, left, right, g);
	}

	public void readParams(Attributes attributes)
	{
		super.readParams(attributes);
		// Padding is taken from every new style; parts only when one is handed over.
		paddingLeft = attributes.paddingLeft;
		paddingRight = attributes.paddingRight;
		paddingTop = attributes.paddingTop;
		paddingBottom = attributes.paddingBottom;
		// Parts handed over through the attributes replace the current ones; a null hand-over
		// keeps what is already set.
		Background background = takeBackground();
		if (background != null && background != decoration) decoration = background;
		Border border = takeBorder();
		if (border != null && border != overlay) overlay = border;
	}
}
