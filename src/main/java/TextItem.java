/*
 * Text item that wraps its string into lines in layoutContent and paints them with the stored font
 * and color; layout must run before any non-null text is painted. applyStyle supplies the font and
 * color, and layout replaces a missing font with the device default.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Multi-line text item; layoutContent wraps the text into lines that paintContent draws.
 */
public class TextItem extends Item
{
	public String text;

	public String[] lines;

	public int color;

	public Font font;

	public TextItem(String label, String body)
	{
		// Vertical alignment defaults to 0, with no layout attributes.
		this(label, body, 0);
	}

	public TextItem(String label, String body, Attributes layout)
	{
		this(label, body, 0, layout);
	}

	public TextItem(String label, String body, int vAlign)
	{
		this(label, body, vAlign, null);
	}

	public TextItem(String label, String body, int vAlign, Attributes layout)
	{
		super(label, 0, vAlign, layout);
		text = body;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String body)
	{
		updateText(body, null);
	}

	public void updateText(String body, Attributes overrides)
	{
		if (overrides != null) applyStyle(overrides);
		text = body;
		// Keeps old lines for non-null text until layout runs; invalidateParents is expected to rewrap
		// them.
		if (body == null) lines = null;
		invalidateParents();
	}

	public void paintContent(int x, int y, int leftBorder, int rightBorder, Graphics g)
	{
		if (text != null)
		{
			g.setFont(font);
			g.setColor(color);
			// Line pitch is the font height plus innerPadding, matching the height computed in
			// layoutContent.
			int advance = font.getHeight() + innerPadding;
			int center = 0;
			if (layoutCenter) center = leftBorder + (rightBorder - leftBorder) / 2;

			// Requires lines from layoutContent; painting before layout with non-null text would
			// fail.
			for (int i = 0; i < lines.length; i++)
			{
				String line = lines[i];
				int left = x;
				int baseline = y;
				int anchor;
				// Right alignment anchors at rightBorder and centering at the midpoint between the
				// borders; left-aligned lines start at x.
				if (layoutRight)
				{
					left = rightBorder;
					anchor = Graphics.RIGHT | Graphics.TOP;
				}
				else if (layoutCenter)
				{
					left = center;
					anchor = Graphics.HCENTER | Graphics.TOP;
				}
				else
				{
					anchor = Graphics.LEFT | Graphics.TOP;
				}
				g.drawString(line, left, baseline, anchor);
				// After the first line, following lines start at leftBorder instead of x.
				x = leftBorder;
				y = y + advance;
			}
		}
	}

	public void layoutContent(int firstLineWidth, int lineWidth)
	{
		if (text != null && font == null)
			font = Font.getDefaultFont();

		if (text == null)
		{
			bodyHeight = 0;
			bodyWidth = 0;
			return;
		}

		String[] parts = TextSplitter.wrapText(text, font, firstLineWidth, lineWidth);
		int rawHeight = font.getHeight();
		// Padding goes only between lines: 3 lines of 14 px with padding 2 give 3*16-2 = 46.
		bodyHeight = parts.length * (rawHeight + innerPadding) - innerPadding;
		int measuredWidth = 0;
		for (int i = 0; i < parts.length; i++)
		{
			String line = parts[i];
			int width = font.stringWidth(line);
			if (width > measuredWidth) measuredWidth = width;
		}

		// The width is that of the widest wrapped line.
		bodyWidth = measuredWidth;
		lines = parts;
	}

	public void applyStyle(Attributes layout)
	{
		super.applyStyle(layout);
		color = layout.getColor();
		// The style's font replaces the current one; if it is null, layoutContent fills in the
		// default.
		font = layout.font;
	}
}
