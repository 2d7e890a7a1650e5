package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import sms.MainController;

/**
 * A screen on MainController's stack. It gets the input events while it is on top and asks for a
 * repaint by marking itself dirty; the dirty region is queued on the frame loop in onCommand.
 */
public class Screen extends ContainerWidget {
	private boolean dirty = false;

	// shows the screen on top of the stack, laid out for the canvas size
	public static void showSubScreen(Screen screen) {
		Canvas canvas = MainController.getCanvas();
		// Sized before it is pushed, so the first frame paints it at the right size; index 0 is
		// the top of the stack.
		screen.resize(canvas.getWidth(), canvas.getHeight());
		MainController.bringToFront(screen, 0);
	}

	public void activate() {
		repaint();
	}

	public final void repaint() {
		// Only sets a flag, so several calls in one frame queue a single region.
		dirty = true;
	}

	// called every frame while the screen is on top
	public void onCommand(int dt) {
		if (dirty) {
			dirty = false;
			// The region is in the screen's own coordinates, with the screen as owner.
			MainController.addDirtyRegion(new DirtyRegion(this, new Bounds(0, 0, width, height)));
		}
	}

	// removes the screen and repaints what it covered
	public void close() {
		MainController.removeScreen(this);
		// getBounds is in canvas coordinates, hence the null owner; the area is repainted from the
		// screens that remain.
		MainController.addDirtyRegion(new DirtyRegion(null, getBounds()));
	}

	public void paint(Graphics g) {
		g.setColor(0xffffff);
		// Clears to white before the children paint, so a removed child leaves no trace.
		g.fillRect(0, 0, width, height);
		super.paint(g);
	}

	// text typed in an input box opened for this screen
	public void acceptText(String text) {
	}

	// a reply from the server for this screen
	public void acceptData(DataParser data) {
		// By default a reply only repaints the screen.
		repaint();
	}

	// a screen ignores the input it does not handle
	public void onKeyPressed(int keyCode) {
	}

	public void onKeyReleased(int keyCode) {
	}

	public void onKeyRepeated(int keyCode) {
	}

	public void onPointerPressed(int x, int y) {
	}

	public void onPointerReleased(int x, int y) {
	}

	public void onPointerDragged(int x, int y) {
	}
}
