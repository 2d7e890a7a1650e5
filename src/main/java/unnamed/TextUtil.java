package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sms.MainController;

/**
 * Text helpers on the default font, and the base of the list items that show an icon and one
 * text in a rounded box. When the text is wider than the box it is laid out twice, at line1 and
 * line2, as a ticker that wraps around.
 */
public abstract class TextUtil extends Component {
	protected Image icon;
	protected int textOffset;
	protected int itemX, itemWidth, itemHeight;
	protected boolean twoLine;
	protected int line1, line2;
	private String text1, text2;

	public TextUtil(String text1, String text2) {
		this.text1 = text1;
		this.text2 = text2;
	}

	/**
	 * Looked up on every call, so these helpers use whichever font is loaded as "/Medium.fnt".
	 */
	private static CustomFont defaultFont() {
		return MainController.getFont("/Medium.fnt");
	}

	public static int fontHeight() {
		return defaultFont().getHeight();
	}

	// width of s, colour markers and the characters after them not counted
	public static int measureSpaced(String s, char marker, byte skip) {
		return defaultFont().stringWidthSpaced(s, marker, skip);
	}

	public static void drawString(Graphics g, String s, int x, int y) {
		defaultFont().drawString(g, s, x, y);
	}

	public static int stringWidth(String s) {
		return defaultFont().stringWidth(s);
	}

	// the box fills the item less a 2 pixel margin
	public void resize(int width, int height) {
		super.resize(width, height);
		itemX = 2;
		itemWidth = width - 4;
		itemHeight = height - 4;
		// textOffset must be set before resize, since the text start and the ticker test both use
		// it.
		line1 = itemX + textOffset;
		int textWidth = stringWidth(getText());
		// For example, width 100 gives itemWidth 96; with textOffset 20, text wider than 74 pixels
		// runs as a ticker.
		twoLine = textWidth > itemWidth - textOffset - 2;
		// The second copy follows the first after a gap three spaces wide, so the ticker wraps
		// around without a jump.
		line2 = line1 + textWidth + stringWidth("   ");
	}

	public final String getText() {
		// A null or empty text2 gives text1 alone; otherwise the two are joined by one space.
		if (text2 == null || text2.length() == 0) {
			return text1;
		}
		return text1 + " " + text2;
	}

	public final boolean isSelected() {
		return isFocused();
	}

	// text colour on the selected (orange) box
	public final int getSelectedColor() {
		return 0xffffff;
	}

	// the selected item shows the second state of its icon
	public final boolean isMirrored() {
		return isSelected();
	}
}
