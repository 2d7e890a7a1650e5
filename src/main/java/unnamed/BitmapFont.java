/*
 * Reads a font resource into parallel arrays indexed by each character's position in
 * _CharacterMap, then draws characters as sets of single points. The resource holds a glyph count
 * and a line height. Then come one record per glyph (character, advance width, point count, packed
 * origin), followed by every glyph's point bytes in the same order. drawChar saves the clip, looks
 * up the glyph, translates to its origin, clips to its cell and plots each point. It then undoes
 * the translation and restores the clip. drawChars walks a char array, advancing x by charWidth
 * and switching colour at each marker sequence.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

//loads a custom one-bit font from a resource and draws its characters
public final class BitmapFont extends CustomFont {
	private int _CharIndex = 0;
	/**
	 * Glyph i's point bytes run from _GlyphStart[i] up to but not including _GlyphStart[i+1]; the
	 * extra slot gives the last glyph an end, so point counts 3 and 5 give starts 0, 3, 8.
	 */
	private short[] _GlyphStart;
	private byte[] _GlyphBits;
	/**
	 * High nibble is the x offset and low nibble the y offset of the glyph within its cell, each 0
	 * to 15.
	 */
	private byte[] _GlyphOrigin;
	/**
	 * Clip rectangle saved at the start of drawChar and restored at its end.
	 */
	private int saveX;
	private int saveY;
	private int saveW;
	private int saveH;

	public BitmapFont(String filename) throws IOException {
		InputStream in = this.getClass().getResourceAsStream(filename);
		DataInputStream din = new DataInputStream(in);
		try {
			int len = din.readInt();
			_LineHeight = din.readInt();
			_GlyphWidth = new byte[len];
			_GlyphOrigin = new byte[len];
			_GlyphStart = new short[len+1];
			short[] glyphSize = new short[len];
			int totalGlyphSize = 0;
			for (int i=0; i<len; i++) {
				_CharacterMap += din.readChar();
				_GlyphWidth[i] = din.readByte();
				glyphSize[i] = din.readByte();
				totalGlyphSize += glyphSize[i];
				_GlyphOrigin[i] = din.readByte();
				_GlyphStart[i + 1] = (short)(_GlyphStart[i] + glyphSize[i]);
			}
			_GlyphBits = new byte[totalGlyphSize];
			for (int i=0; i<len; i++) {
				// Point bytes are read glyph by glyph into one flat array, so the file must list
				// them in the same order as the records above.
				for (int ch=_GlyphStart[i]; ch < _GlyphStart[i+1]; ch++)
					_GlyphBits[ch] = din.readByte();
			}
		} finally {
			din.close();
		}
	}

	final void drawChar(Graphics g, char ch, int x, int y) {
		saveX = g.getClipX();
		saveY = g.getClipY();
		saveW = g.getClipWidth();
		saveH = g.getClipHeight();
		// Characters missing from the map give -1 and draw nothing, except 'Ð', which is handled
		// below.
		_CharIndex = _CharacterMap.indexOf(ch);
		if (_CharIndex > -1) {
			// draw the found glyph
			if (_GlyphStart[_CharIndex+1] > _GlyphStart[_CharIndex]) {
				// An origin byte of 0x23 moves the glyph 2 pixels right and 3 down.
				int dx = x + ((_GlyphOrigin[_CharIndex]&0xF0)>>4);
				int dy = y + (_GlyphOrigin[_CharIndex]&0x0F);
				g.translate(dx, dy);
				// clipRect intersects with the current clip, limiting the points to the glyph's
				// advance width and the line height.
				g.clipRect(0, 0, _GlyphWidth[_CharIndex], _LineHeight);
				for (int j=_GlyphStart[_CharIndex]; j<_GlyphStart[_CharIndex+1]; j++) {
					// Each point byte packs a column in its high nibble and a row in its low
					// nibble, so 0x5A plots (5, 10).
					int px = ((_GlyphBits[j]&0xF0)>>4);
					int py = (_GlyphBits[j]&0x0F);
					g.drawLine(px, py, px, py);
				}
				g.translate(-dx, -dy);
			}
		}
		else if (ch=='Ð' && (_CharIndex = _CharacterMap.indexOf('Đ')) > -1) { // Đ
			// draw the found glyph
			if (_GlyphStart[_CharIndex + 1]>_GlyphStart[_CharIndex]) {
				int dx = (x + ((_GlyphOrigin[_CharIndex]&0xF0)>>4));
				int dy = (y + (_GlyphOrigin[_CharIndex]&0x0F));				
				g.translate(dx, dy);
				g.clipRect(0, 0, _GlyphWidth[_CharIndex], _LineHeight);
				for (int j=_GlyphStart[_CharIndex]; j<_GlyphStart[_CharIndex+1]; j++) {
					int px = ((_GlyphBits[j]&0xF0)>>4);
					int py = (_GlyphBits[j]&0x0F);
					g.drawLine(px, py, px, py);
				}
				g.translate(-dx, -dy);
			}
		}
		// Runs on every path, so the caller's clip survives even when no glyph was drawn.
		g.setClip(saveX, saveY, saveW, saveH);
	}

	@Override
	public final void drawChars(Graphics g, char[] data, int offset, int length, int x, int y) {
		if (data == null) {
			throw new NullPointerException ("data parameter of type char[] is null.");
		}
		else if ((length < 0) || length > data.length) {
			throw new ArrayIndexOutOfBoundsException ("offset and length do not specify a valid range within the data array." +
					        "The offset parameter must be within the range [0..(data.length)], inclusive." +
					        " The length parameter must be a non-negative integer such that (offset + length) <= data.length.");
		}

		// characters are always read from the start of data; offset is not applied
		for (int i=0; i<length; ++i) {
			if (data[i]!='\u0109') {
				drawChar(g, data[i], x, y);
				x += charWidth(data[i]);
			}
			else {
				// the marker is followed by a six-digit hex colour
				String color = "";
				for (int n=1; n<7; ++n)
					color += data[i+n];
				g.setColor(Integer.parseInt(color, 16));
				i=i+6;
			}
		}
	}

}
