package unnamed;

import javax.microedition.lcdui.Graphics;

import sms.MainController;

/**
 * A framed box over the screen under it, titled with the prompt of the input box that screen
 * opened. Fire goes to the screen under it, which opens the box again; the right soft key closes
 * the popup, and text typed in the box goes to the screen under it.
 */
public class PopupScreen extends Screen {
	private TextLabel titleLabel;

	public PopupScreen(String title) {
		titleLabel = new TextLabel(title, 0, 0, 0, 0);
		addChild(titleLabel);
	}

	// a box as wide as the canvas less 10 pixels each side, centred
	public void resize(int width, int height) {
		// Three lines of the medium font tall. On a 240x320 canvas with a 15-pixel font the box is
		// 220x45 at (10, 137).
		int boxHeight = 3 * font.getHeight();
		super.resize(width - 20, boxHeight);
		setPosition(10, (height - boxHeight) / 2);
		titleLabel.setPosition(2, 2);
		// Inset 2 pixels on each side, inside the two-pixel frame: (width - 20) - 4.
		titleLabel.resize(width - 24, boxHeight - 4);
	}

	public void paint(Graphics g) {
		super.paint(g);
		g.setColor(0xff9900);
		g.drawRect(0, 0, width - 1, height - 1);
		// A second rectangle one pixel in makes the frame two pixels thick.
		g.drawRect(1, 1, width - 3, height - 3);
	}

	public void onKeyPressed(int keyCode) {
		if (keyCode == MainController.keyFire) {
			// The screen under the popup decides what Fire does; the menu opens its selected entry
			// again.
			below().onKeyPressed(keyCode);
		} else if (keyCode == MainController.keySoftRight) {
			close();
		}
	}

	public void acceptText(String text) {
		below().acceptText(text);
	}

	private Screen below() {
		// The stack keeps the top screen at index 0, so the next index is the screen underneath.
		// The popup must be on the stack with a screen under it.
		return (Screen) MainController.getScreenStack().elementAt(MainController.getScreenStack().indexOf(this) + 1);
	}
}
