/*
 * Holds a color either as a direct RGB value or as a palette specifier resolved through the app's
 * Display, and caches the boxed result.
 */
import javax.microedition.lcdui.Display;

public class ColorValue
{
	private int colorIndex;
	private boolean usePalette;
	private transient Integer cachedColor;

	public ColorValue(int id, boolean isPaletteIndex)
	{
		colorIndex = id;
		usePalette = isPaletteIndex;
	}

	public Integer getBoxedColor()
	{
		// Resolved only once, so later display changes are not picked up.
		if (cachedColor == null)
			cachedColor = new Integer(resolveColor());

		return cachedColor;
	}

	public int resolveColor()
	{
		if (usePalette)
		{
			// -1 passes through unresolved and needs no Display.
			if (colorIndex == -1)
				return -1;

			Display display = App.display;
			if (display != null)
			{
				return display.getColor(colorIndex);
			}
			else
			{
				throw new IllegalStateException();
			}
		}
		else
		{
			return colorIndex;
		}
	}

	public String toString()
	{
		// Falls back to Object's text while no Display is available.
		try
		{
			return new StringBuffer().append("").append(resolveColor()).toString();
		}
		catch (IllegalStateException e)
		{
			return super.toString();
		}
	}

	public ColorValue()
	{
	}
}
