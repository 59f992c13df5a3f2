/*
 * Background that fills its box with a color and draws one image, loaded lazily on first paint and
 * placed by Graphics anchor flags plus a fixed offset. unload drops the image so the next paint
 * loads it again.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageBackground extends Background
{
	private int backgroundColor;
	private boolean centered;
	private String imagePath;
	private int alignment;
	private int offsetX;
	private int offsetY;
	private Image image;
	private boolean imageLoaded;

	public ImageBackground(int backgroundColor, String path, int align, int x, int y)
	{
		this.backgroundColor = backgroundColor;
		imagePath = path;
		alignment = align;
		offsetX = x;
		offsetY = y;
		// Only the exact HCENTER|VCENTER combination takes the centered path.
		centered = align == (Graphics.HCENTER | Graphics.VCENTER);
	}

	public void paint(int x, int y, int width, int height, Graphics g)
	{
		if (!imageLoaded)
		{
			try
			{
				image = App.loadImage(imagePath, this, false);
			}
			catch (IOException e)
			{ }
			// Set even after a failed load, so a missing image is not retried until unload.
			imageLoaded = true;
		}
		// -1 means no fill.
		if (backgroundColor != -1)
		{
			g.setColor(backgroundColor);
			g.fillRect(x, y, width, height);
		}
		int drawX = x + offsetX;
		int drawY = y + offsetY;
		if (image != null)
		{
			if (centered)
			{
				int centerX = drawX + width / 2;
				int centerY = drawY + height / 2;
				g.drawImage(image, centerX, centerY, Graphics.HCENTER | Graphics.VCENTER);
			}
			else
			{
				// Moves the anchor point to the box edge or middle named by the flags; for
				// example, RIGHT with x 0, width 100 and offsetX 5 puts the image's right edge at
				// 105.
				if ((alignment & Graphics.HCENTER) == Graphics.HCENTER)
				{
					drawX += width / 2;
				}
				else if ((alignment & Graphics.RIGHT) == Graphics.RIGHT)
				{
					drawX += width;
				}
				if ((alignment & Graphics.VCENTER) == Graphics.VCENTER)
				{
					drawY += height / 2;
				}
				else if ((alignment & Graphics.BOTTOM) == Graphics.BOTTOM)
				{
					drawY += height;
				}
				g.drawImage(image, drawX, drawY, alignment);
			}
		}
	}

	public void unload()
	{
		if (imagePath != null)
		{
			imageLoaded = false;
			image = null;
		}
	}

	public ImageBackground()
	{
	}
}
