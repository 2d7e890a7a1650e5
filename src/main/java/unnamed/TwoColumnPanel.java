/*
 * Lays out a panel from one string split at '¿' into a heading and a '¡'-separated list. The list
 * is read as label/value pairs. The constructor wraps the heading to fit left of a divider at
 * columnX, with nextLine and findBreak sharing scanPos and lineStart across calls. paint draws the
 * pair rows right of the divider, with grey labels and right-aligned values, and centres the
 * wrapped heading on the left.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TwoColumnPanel extends Component {
	private int background = 0xffffff;
	private int columnX = 0;
	private int rowHeight = 0;
	private String title = "";
	/**
	 * Even entries are labels and odd entries values; with an odd count the last entry is never
	 * shown.
	 */
	private String pairs[];
	private Vector wrappedLines = new Vector();
	private int textLength;
	private int scanPos = 0;
	private int lineStart = 0;
	private int startColor = 0x000000;
	private int currentColor = 0x000000;

	public TwoColumnPanel(String title) {
		String parts[] = StringUtil.split(title, "¿", false);
		this.title = parts[0];
		pairs = StringUtil.split(parts[1], "¡", false);
		textLength = this.title.length();
		// The divider sits at a third of the width, plus 20 pixels on displays at least 240 wide.
		columnX = width/3;
		if (sms.MainController.getDisplay().getCurrent().getWidth() >= 240)
			columnX += 20;
		// Each call consumes one line of the heading until the scan has passed the last character.
		while (scanPos < textLength) {
			wrappedLines.addElement(nextLine());
		}
		// Six entries give 3 rows; with font height 12 the height is 3*12 + (18 >> 1) = 45, and
		// each row is 15.
		height = (pairs.length >> 1) * TextUtil.fontHeight() + (3 * pairs.length >> 1);
		rowHeight = height / (pairs.length >> 1);
	}

	private String nextLine() {
		int breakPos = findBreak();
		// A break equal to lineStart would give an empty line, so the scan runs once more from the
		// moved scanPos.
		if (lineStart == breakPos) {
			breakPos = findBreak();
		}
		String line;
		try {
			line = title.substring(lineStart, breakPos);
			lineStart = breakPos;
		} catch (StringIndexOutOfBoundsException e) {
			line = "";
		}
		return line;
	}

	// finds where the next line of the title ends so that it fits left of the columns
	private int findBreak() {
		int lastIdx = -1;
		char c;
		startColor = currentColor;
		int i;
		for (i = scanPos; i < textLength; ++i) {
			// The text before i is measured, so the loop stops at the first character whose
			// preceding text reaches columnX - 5.
			String s = title.substring(scanPos, i);
			if (TextUtil.measureSpaced(s, '\u0109', (byte) 7) < columnX - 5) {
				if ((c = title.charAt(i)) == ' ') {
					lastIdx = i;
				}
				// A colour marker is followed by six hex digits that i skips; a marker at the
				// start of a line also sets that line's start colour.
				if (c == '\u0109') {
					String color = "";
					for (int n = 1; n < 7; ++n) {
						color = color + title.charAt(i + n);
					}
					if (TextUtil.measureSpaced(s, '\u0109', (byte) 7) == 0) {
						currentColor = startColor = Integer.parseInt(color, 16);
					} else {
						currentColor = Integer.parseInt(color, 16);
					}

					i = i + 6;
				}
			} else {
				break;
			}
		}
		// Without a space the line breaks where the scan stopped; reaching the end sets scanPos to
		// the heading length, which ends the constructor loop.
		if (lastIdx == -1) {
			lastIdx = i;
		}
		if (i == textLength) {
			scanPos = i;
		} else {
			scanPos = lastIdx + 1;
		}
		return scanPos;
	}

	public final void setBackground(int color) {
		background = color;
	}

	public final void paint(Graphics g) {
		paintBackground(g);
		// The clip keeps a positive clip top and never extends below the panel.
		if(g.getClipY() > 0)
			g.setClip(0, g.getClipY(), width, (g.getClipHeight() < height)?g.getClipHeight():height);
		else
			g.setClip(0, 0, width, (g.getClipHeight() < height)?g.getClipHeight():height);
		g.setColor(background);
		g.fillRect(0, 0, width, height);
		g.setColor(0xcccccc);
		g.drawLine(columnX, 0, columnX, height);
		for (int l = 1; l < (pairs.length >> 1); ++l) {
			g.drawLine(columnX, l * rowHeight, width, l * rowHeight);
		}
		// Centres text in a row: a row of 15 and font height 12 leave a margin of 1.
		int marginHeight = rowHeight - TextUtil.fontHeight() >> 1;
		g.setColor(0x000000);
		for (int row = 0; row < pairs.length >> 1; row++) {
			g.setColor(0x999999);
			TextUtil.drawString(g, pairs[row << 1], columnX + 5, row * rowHeight + marginHeight);
			g.setColor(0x000000);
			// Values are right-aligned 8 pixels from the right edge.
			TextUtil.drawString(g, pairs[(row << 1) + 1], width - 8 - TextUtil.stringWidth(pairs[(row << 1) + 1]), row * rowHeight + marginHeight);
		}
		// wrapped title lines, centred vertically
		int posy = (height - wrappedLines.size() * getFont().getHeight()) / 2;
		g.setColor(0x000000);
		for (int i = 0; i < wrappedLines.size(); ++i) {
			String s = (String) wrappedLines.elementAt(i);
			TextUtil.drawString(g, s, 5, posy + i * TextUtil.fontHeight());
		}
		
		paintOverlay(g);
		g.setColor(0xcccccc);
		g.drawLine(0, height - 1, width, height - 1);
		
	}

}
