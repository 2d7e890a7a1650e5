package unnamed;

import javax.microedition.lcdui.Graphics;

import sms.MainController;

/**
 * A widget as wide as the canvas that paints its own white background and, when focused, an
 * orange frame over its content.
 */
public abstract class Component extends Widget {

	// subclasses lay out against this width in their constructors
	public Component() {
		// Taken once at construction; the component only gets a new width through resize.
		width = MainController.getCanvas().getWidth();
	}

	protected final void paintBackground(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, width, height);
	}

	protected final void paintOverlay(Graphics g) {
		if (isFocused()) {
			g.setColor(0xff9900);
			// drawRect covers width + 1 pixels, so the minus one keeps the frame inside the
			// widget's clip.
			g.drawRect(0, 0, width - 1, height - 1);
		}
	}

	public final CustomFont getFont() {
		return font;
	}
}
