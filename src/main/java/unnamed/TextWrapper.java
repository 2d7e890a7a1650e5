package unnamed;

import java.util.Vector;

public final class TextWrapper {
	private String text = null;
	private CustomFont font = null;
	private CustomFont _SmallFnt = null;
	private int maxWidth = 0;
	/**
	 * Indent state is static, so it is shared by all wrappers and reset by any setText.
	 */
	private static int indentState = 0;
	private int position = 0;
	private int length = 0;
	private int lineStart = 0;
	private Vector lines;
	private boolean pendingBreak = false;

	public TextWrapper(CustomFont font, int maxWidth) {
		this.maxWidth = maxWidth;
		// The font goes into the small-font field, which nextBreak measures with.
		this._SmallFnt = font;
		lines = new Vector();
		position = 0;
	}

	public final Vector getLines() {
		return lines;
	}

	public final void wrapAll() {
		lines = new Vector();
		while (position < length) {
			// beginIndex is inclusive, endIndex is exclusive
			String line = text.substring(lineStart, nextBreak() - 1).trim();
			lineStart = position;
			// Lines before the first paragraph break stay flush; later paragraphs alternate two
			// and one space indents.
			if (indentState < 1) {
				if (pendingBreak) {
					pendingBreak = false;
					++indentState;
				}
			} else {
				if (indentState % 2 == 0) {
					line = "  " + line;
				} else {
					line = " " + line;
				}
				if (pendingBreak) {
					pendingBreak = false;
					++indentState;
				}
			}
			lines.addElement(line);
		}
	}

	public final void setText(String text) {
		this.text = text;
		this.position = 0;
		this.lineStart = 0;
		// Text must not be null.
		this.length = text.length();
		indentState = 0;
		pendingBreak = false;
	}

	// breaks at the last space that fits, or at a ¿ paragraph marker
	private int nextBreak() {
		int lastIdx = -1;
		char c;
		int i;
		for (i = position; i < length; ++i) {
			// Width includes the character at i, so breaking happens before any character that
			// would overflow.
			String s = text.substring(position, i + 1);
			if (_SmallFnt != null) {
				if (_SmallFnt.stringWidth(s) >= maxWidth) {
					break;
				}
			} else {
				if (font.stringWidth(s) >= maxWidth) {
					break;
				}				
			}
			
			if ((c = text.charAt(i)) == ' ') {
				lastIdx = i;
			} else if (c == '¿') {
				lastIdx = i;
				pendingBreak = true;
				break;
			}
		}
		// A word wider than the line breaks before the character that overflows, which starts the
		// next line; wrapAll ends this line one before the returned index. An overflowing space is
		// an ordinary break.
		if (lastIdx == -1 && i < length && text.charAt(i) != ' ') {
			position = Math.max(i, position + 1);
			return position + 1;
		}
		if (lastIdx == -1) {
			lastIdx = i;
		}
		// At the end of text the position passes length, so wrapAll stops.
		if (i == length) {
			pendingBreak = true;
			position = i + 1;
		} else {
			position = lastIdx + 1;
		}
		return position;
	}
}
