package unnamed;

import javax.microedition.lcdui.Graphics;

// single row label
public class TextLabel extends Widget {
    /**
     * Never null after construction unless setText(null) is called; paint skips drawing the text
     * in that case.
     */
    protected String text = "";

    private int color = 0;

    // alignX: 1 left, 4 center, 3 right; alignY: 0 top, 4 center, 2 bottom
    private int alignX = 4, alignY = 4;

    protected int textX = 0, textY = 0;

    public final void setFont(CustomFont font) {
        this.font = font;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public TextLabel(String s, int x, int y, int w, int h) {
        this.text = s;
        this.setPosition(x, y);
        this.resize(w, h);
    }

    public void paint(Graphics g) {
        g.setColor(0x00FFFFFF);
        g.fillRect(0, 0, width, height);
        if (text != null) {
            // get the starting x paint
            int w = font.stringWidth(text); // text width
            // totalWidth - 5 - w - 5 <=> text width min 5px from border
            if (alignX == 1) {
                textX = 5; // text is left-aligned (5px margin)
            } else if (alignX == 4) {
                // text is centered
                textX = 5 + (getWidth() - 5 - w - 5) / 2;
            } else if (alignX == 3) {
                textX = getWidth() - 5 - w; // text is right aligned
            }
            if (alignY == 0) {
                textY = 2;
            } else if (alignY == 4) {
                // Example: height 20, font 10 gives 2 + (20 - 4 - 10) / 2 = 5.
                textY = 2 + (getHeight() - 2 - font.getHeight() - 2) / 2;
            } else if (alignY == 2) {
                textY = getHeight() - 2 - font.getHeight();
            }
            g.setColor(color);
            this.font.drawString(g, text, textX, textY);
        }
    }

    /**
     * Only the three horizontal codes are accepted. Alignment fields keep their previous value
     * otherwise.
     */
    public final void setAlignX(int align) {
        if (align != 4 && align != 3
                && align != 1) {
            throw new IllegalArgumentException("Alignment can't be set to "
                    + align);
        }
        this.alignX = align;
    }

    public final void setText(String text) {
        this.text = text;
    }
}
