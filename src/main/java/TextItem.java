import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Multi-line text item; layoutLines wraps the text into lines that paintText draws.
 */
public class TextItem extends Item
{
	public String text;

	public String[] lines;

	public int color;

	public Font font;

	public TextItem(String label, String body)
	{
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
		// Keeps old lines for non-null text until layout runs; requestLayout is expected to rewrap
		// them.
		if (body == null) lines = null;
		requestLayout();
	}

	public void paintText(int min, int max, int top, int bottom, Graphics g)
	{
		if (text != null)
		{
			g.setFont(font);
			g.setColor(color);
			// Line step is font height plus spacing; 12px font and 2px spacing give rows 14px
			// apart.
			int advance = font.getHeight() + lineSpacing;
			int center = 0;
			if (highlighted) center = top + (bottom - top) / 2;

			// Requires lines from layoutLines; painting before layout with non-null text would
			// fail.
			for (int i = 0; i < lines.length; i++)
			{
				String line = lines[i];
				int left = min;
				int baseline = max;
				int anchor;
				if (rightAligned)
				{
					left = bottom;
					anchor = Graphics.RIGHT | Graphics.TOP;
				}
				else if (highlighted)
				{
					left = center;
					anchor = Graphics.HCENTER | Graphics.TOP;
				}
				else
				{
					anchor = Graphics.LEFT | Graphics.TOP;
				}
				g.drawString(line, left, baseline, anchor);
				// After the first line, following lines start at top instead of min.
				min = top;
				max = max + advance;
			}
		}
	}

	public void layoutLines(int contentWidth, int maxWidth)
	{
		// Falls back to the default font only when text exists and no style set one.
		if (text != null && font == null)
			font = Font.getDefaultFont();

		if (text == null)
		{
			preferredHeight = 0;
			preferredWidth = 0;
			return;
		}

		String[] parts = TextSplitter.wrapText(text, font, contentWidth, maxWidth);
		int rawHeight = font.getHeight();
		// Spacing sits only between lines: 3 lines of 12px with 2px spacing is 3*14-2 = 40.
		preferredHeight = parts.length * (rawHeight + lineSpacing) - lineSpacing;
		int measuredWidth = 0;
		for (int i = 0; i < parts.length; i++)
		{
			String s2 = parts[i];
			int lineWidth = font.stringWidth(s2);
			if (lineWidth > measuredWidth) measuredWidth = lineWidth;
		}

		// Width is the widest wrapped line.
		preferredWidth = measuredWidth;
		lines = parts;
	}

	public void applyStyle(Attributes layout)
	{
		super.applyStyle(layout);
		// Styling replaces both colour and font, overriding the default font chosen in layout.
		color = layout.getColor();
		font = layout.font;
	}
}
