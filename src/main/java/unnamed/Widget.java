package unnamed;

import javax.microedition.lcdui.Graphics;

import sms.MainController;

/**
 * Base of every control: a rectangle at x, y in its parent's coordinates, drawn with a loaded
 * bitmap font.
 */
public abstract class Widget {
	/**
	 * Looked up at construction, so fonts must be loaded before any widget is made; startApp loads
	 * them before the screens are built.
	 */
	protected CustomFont font = MainController.getFont("/Medium.fnt");
	protected int x, y;
	protected int width, height;
	/**
	 * 255 by default; a widget takes its parent's value when attached.
	 */
	protected int alpha = 255;
	protected boolean focused = false;

	protected abstract void paint(Graphics g);

	/**
	 * Paints the widget with the clip narrowed to its own size; the Graphics is already
	 * translated to the widget's origin.
	 */
	public final void render(Graphics g) {
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		// clipRect intersects with the current clip, so the widget draws neither outside itself
		// nor outside its caller's area.
		g.clipRect(0, 0, width, height);
		paint(g);
		// Restored so the next sibling starts from the caller's clip, not this widget's.
		g.setClip(clipX, clipY, clipW, clipH);
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Unlike resize, this sets the fields without laying out the content again.
	 */
	public final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	// subclasses lay out their content here
	public void resize(int width, int height) {
		setSize(width, height);
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	// a new Bounds each call, so the caller may change it
	public final Bounds getBounds() {
		return new Bounds(x, y, width, height);
	}

	public void setAlpha(int value) {
		alpha = value;
	}

	public final boolean isFocused() {
		return focused;
	}

	public final void setFocused(boolean focused) {
		this.focused = focused;
	}

	// a plain widget needs nothing from its parent before it is added
	public void onAttaching(Widget parent) {
	}

	// once added, the widget takes on its parent's alpha
	public void onAttached(Widget parent) {
		// Read once at attach; a later change to the parent's alpha does not follow.
		setAlpha(parent.alpha);
	}
}
