/*
 * Paints a selectable row with a two-state radio icon. The row is filled orange when selected and
 * outlined in grey otherwise. paint clips to the row, draws the box and text, calls paintOverlay,
 * then draws one half of the icon centred in the space left of the text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RadioItem extends TextUtil {
	public RadioItem(String text1, String text2) {
		super(text1, text2);
		icon = sms.MainController.loadImage("/icon/radio.png");
		// The icon holds two states side by side, so one state is half its width; a 32-pixel-wide
		// icon gives a text offset of 24.
		textOffset = 8 + (icon.getWidth() >> 1);
	}
	
	public final void paint(Graphics g) {
		paintBackground(g);
		// The clip stays inside the row, keeping a positive clip top and a shorter clip height
		// from the caller.
		int clipY = 0, clipH = height;
		if(g.getClipY() > 0) clipY = g.getClipY();
		if(g.getClipHeight() < height) clipH = g.getClipHeight();
		g.setClip(0, clipY, width, clipH);
		if(isSelected()) {
	        g.setColor(0xff9900);
	        // Minus binds tighter than the shift, so the box is centred vertically: height 30 and
	        // itemHeight 20 give y = 5.
	        g.fillRoundRect(itemX, height - itemHeight >> 1, itemWidth + 1, itemHeight + 1, 5, 5);
			g.setColor(getSelectedColor());
	    } else {
			g.setColor(0xB4B4B4);
			g.drawRoundRect(itemX, height - itemHeight >> 1, itemWidth, itemHeight, 5, 5);
			g.setColor(0x000000);
	    }
		
		// Text is clipped to the box width minus the offset and a 2-pixel margin.
		g.setClip(itemX + textOffset, clipY, itemWidth - textOffset - 2, clipH);
		if(twoLine) {
			drawString(g, getText(), line1, (height - fontHeight() >> 1) - 1);
			drawString(g, getText(), line2, (height - fontHeight() >> 1) - 1);
		} else {
			drawString(g, getText(), itemX + textOffset, (height - fontHeight() >> 1) - 1);
		}
		paintOverlay(g);
		// the icon image holds two states side by side
		if(isMirrored()) {
			if(icon != null) {
				g.drawImage(Image.createImage(icon, icon.getWidth() >> 1, 0, icon.getWidth() >> 1, icon.getHeight(), 0), itemX + (textOffset >> 1), height >> 1, Graphics.VCENTER | Graphics.HCENTER);
			}
		} else {
			if(icon != null) {
				g.drawImage(Image.createImage(icon, 0, 0, icon.getWidth() >> 1, icon.getHeight(), 0), itemX + (textOffset >> 1), height >> 1, Graphics.VCENTER | Graphics.HCENTER);
			}
		}
		
	}
}
