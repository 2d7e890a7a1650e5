/*
 * Base for fonts whose characters come from a map string with a parallel width array filled by
 * subclasses. A character's width is read at its map index; drawing hands each glyph to the
 * subclass's drawChar and advances x by that width.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class CustomFont {
    protected String _CharacterMap = "";

    protected byte[] _GlyphWidth;

    protected int _LineHeight;

    abstract void drawChar(Graphics g, char ch, int x, int y);

    public final byte charWidth(char ch) {
        int id = 0; // index in _CharacterMap
        // Characters missing from _CharacterMap fall back to a substitute glyph's width, or to 0.
        if ((id = _CharacterMap.indexOf(ch)) < 0) {
            if (ch == 160) {
                // Character 160 takes the width of ' ', so the map must contain a space; otherwise
                // the index is -1 and the array access throws.
                int space = _CharacterMap.indexOf(' ');
                return this._GlyphWidth[space];
            }
            if (ch == 208 && (id = _CharacterMap.indexOf(272)) > -1) { // Ð
                return this._GlyphWidth[id]; // Đ
            }
            return 0;

        }
        return this._GlyphWidth[id];
    }

    public final int stringWidth(String msg) {
        int len = msg.length();
        int w = 0;
        for (int n = 0; n < len; n++) {
            w += charWidth(msg.charAt(n));
        }
        return w;
    }


    public final int stringWidthSpaced(String msg, char marker, byte skip) {
        int len = msg.length();
        int w = 0;
        for (int n = 0; n < len; n++) {
            w += charWidth(msg.charAt(n));
            // After character 265 the next six characters are skipped unmeasured, while 265 itself
            // still counts; 265, six characters and 'A' measure only 265 and 'A'.
            if (msg.charAt(n) == 265) {
                n += 6;
            }
        }
        return w;
    }

    public final int getHeight() {
        return _LineHeight;
    }


    void drawChars(Graphics g, char[] buf, int ofs, int len, int x, int y) {
        for (int n = 0; n < len; n++) {
            char ch = buf[n];
            drawChar(g, ch, x, y);
            x += charWidth(ch);
        }
    }

    public final void drawString(Graphics g, String msg, int x, int y) {
        char[] buf = msg.toCharArray();
        drawChars(g, buf, 0, buf.length, x, y);
    }
}
