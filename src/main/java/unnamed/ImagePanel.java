/*
 * Paints a fixed-size dark panel with the image centered at its own size, not scaled, and adds a
 * two-pixel orange border while the widget has focus.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImagePanel extends Widget {
	
	private Image image;
	
	public ImagePanel(Image image, int maxWidth, int maxHeight) {
		
		this.image = image;

		setSize(maxWidth, maxHeight);
	}

    protected void paint(Graphics g)
	{
		g.setColor(0x181818);
    	g.fillRect(0, 0, width, height);
		
		if (image != null)
		{
			g.drawImage(image, width >> 1, height >> 1, Graphics.HCENTER | Graphics.VCENTER);
		}
		
		if (isFocused())
		{
			g.setColor(0xff9900);
			// Subtracting 1 and then 3 keeps both outlines inside the panel's width and height.
			g.drawRect(0, 0, width - 1, height - 1);
			g.drawRect(1, 1, width - 3, height - 3);
		}		
	}	
}
