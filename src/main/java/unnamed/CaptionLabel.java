/*
 * Draws a label's text through the inherited painting, then appends an optional caption in its own
 * colour directly after that text, at the same vertical position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// label that draws a caption right after its text
public final class CaptionLabel extends TextLabel {
    private String caption;

    private int captionColor = 0;

    public final void resetColor(int color) {
        this.captionColor = color;
    }

    public final void setCaption(String caption) {
        this.caption = caption;
    }

    public CaptionLabel(String s, int x, int y, int w, int h) {
        super(s, x, y, w, h);
    }

    public final void paint(Graphics g) {
        // Must run first: it computes textX and textY, which place the caption, and it skips them
        // when text is null.
        super.paint(g);
        if (this.caption != null && this.text != null) {
            g.setColor(captionColor);
            this.font
                    .drawString(g, this.caption, this.textX
                            + this.font.stringWidth(this.text), this.textY);
        }
    }
}
