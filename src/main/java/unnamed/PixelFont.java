/*
 * Loads a font whose glyphs are alpha-weighted pixel runs and draws them in the current colour.
 * The resource holds a line height, then five bytes per character of a fixed list: advance width,
 * grid width, pixel count, origin x and origin y. After those come a step byte and an alpha byte
 * for every pixel. drawChar walks a glyph's pixels as offsets through a row-major grid and blends
 * each one with drawRGB. drawChars advances x by charWidth and handles colour markers.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

//loads a custom font with per-pixel alpha from a resource and draws its characters
public final class PixelFont extends CustomFont {
	
	/**
	 * Index of the last looked-up character, overwritten on every drawChar call.
	 */
	private int glyphIndex = 0;
	private short glyphStart[];
	private byte glyphAlpha[];
	/**
	 * Distance in grid cells from the previously drawn pixel, counted row by row.
	 */
	private byte glyphStep[];
	private byte glyphOriginX[];
	private byte glyphOriginY[];
	/**
	 * Width of the glyph's pixel grid, used to wrap steps into rows; _GlyphWidth is the advance
	 * instead.
	 */
	private byte glyphWidth[];

	public PixelFont(String fileName) throws IOException {
		InputStream in = getClass().getResourceAsStream(fileName);
		DataInputStream din = new DataInputStream(in);
		try {
			// The record count is the length of a literal identical to _CharacterMap, so the file
			// must hold exactly that many records in that order for glyphs to match their
			// characters.
			int totalCharacters = " #$%&'\"()*+,-./0123456789:;<=>?!@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^abcdefghijklmnopqrstuvwxyz{|}~àáảãạèéẻẽẹêềếểễệìíỉĩịòóỏõọôồốổỗộơờớởỡợùúủũụưừứửữựỳýỷỹỵÀÁẢÃẠÈÉẺẼẸÊỀẾỂỄỆÌÍỈĨỊÒÓỎÕỌÔỒỐỔỖỘƠỜỚỞỠỢÙÚỦŨỤƯỪỨỬỮỰỲÝỶỸỴ_`ăằắẳẵặâầấẩẫậđĂẰẮẲẴẶÂẦẤẨẪẬĐ©".length();
			this._LineHeight = din.readInt();
			_GlyphWidth = new byte[totalCharacters];
			glyphOriginX = new byte[totalCharacters];
			glyphOriginY = new byte[totalCharacters];
			glyphWidth = new byte[totalCharacters];
			glyphStart = new short[totalCharacters + 1];
			short[] glyphByteCount = new short[totalCharacters];
			int glyphTotal = 0;
			// characters in the order their glyphs appear in the file
			_CharacterMap = " #$%&'\"()*+,-./0123456789:;<=>?"
				+ "!@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^abcdefghijklmnopqrstuvwxyz{|}~"
				+ "àáảãạèéẻẽẹêềếểễệìíỉĩịòóỏõọôồốổỗộơờớởỡợùúủũụưừứửữựỳýỷỹỵ"
				+ "ÀÁẢÃẠÈÉẺẼẸÊỀẾỂỄỆÌÍỈĨỊÒÓỎÕỌÔỒỐỔỖỘƠỜỚỞỠỢÙÚỦŨỤƯỪỨỬỮỰỲÝỶỸỴ"
				+ "_`ăằắẳẵặâầấẩẫậđĂẰẮẲẴẶÂẦẤẨẪẬĐ©";
			for (int i = 0; i < totalCharacters; i++) {
				_GlyphWidth[i] = din.readByte();
				glyphWidth[i] = din.readByte();
				glyphByteCount[i] = din.readByte();
				glyphTotal += glyphByteCount[i];
				glyphOriginX[i] = din.readByte();
				glyphOriginY[i] = din.readByte();

				glyphStart[i + 1] = (short) (glyphStart[i] + glyphByteCount[i]);
			}
			// read alpha channel
			glyphAlpha = new byte[glyphTotal];
			// step to the next pixel
			glyphStep = new byte[glyphTotal];
			// Each pixel is stored as a step byte followed by an alpha byte.
			for (int ch = 0; ch < totalCharacters; ch++) {
				for (int i = glyphStart[ch]; i < glyphStart[ch + 1]; i++) {
					glyphStep[i] = din.readByte();
					glyphAlpha[i] = din.readByte();
				}
			}
		} finally {
			din.close();
		}
	}

	final void drawChar(Graphics g, char ch, int tx, int ty) {
		glyphIndex = _CharacterMap.indexOf(ch);
		int old_x = 0;
		int old_y = 0;
		// The current colour supplies the RGB of every pixel and is set back afterwards.
		int oldColor = g.getColor();
		if (glyphIndex > -1) {
			if (glyphStart[glyphIndex + 1] > glyphStart[glyphIndex]) {
				int dx = tx + glyphOriginX[glyphIndex];
				int dy = ty + glyphOriginY[glyphIndex];
				g.translate(dx, dy);
				int[] rgb_data = new int[1];
				for (int i = glyphStart[glyphIndex]; i < glyphStart[glyphIndex + 1]; i++) {
					int diff = glyphStep[i];
					// Shifting the byte by 24 leaves its value as the alpha, so 0x80 gives
					// half-transparent pixels of the current colour.
					rgb_data[0] = (glyphAlpha[i]) << 24 | oldColor;
					// With grid width 4, previous position (1, 0) and step 5: x = 6 % 4 = 2 and y
					// = 6 / 4 + 0 = 1.
					int x = (diff+old_x) % glyphWidth[glyphIndex];
					int y = (diff+old_x) / glyphWidth[glyphIndex] + old_y;
					// The last argument makes drawRGB blend the pixel using its alpha.
					g.drawRGB(rgb_data, 0, 1, x, y, 1, 1, true);
					old_x = x;
					old_y = y;
				}
				g.translate(-dx, -dy);
			}
		} else {
			// 'Ð' draws the 'Đ' glyph, which the fixed map always contains.
			if (ch == 'Ð') {
				glyphIndex = _CharacterMap.indexOf('Đ'); // Đ
				if (glyphStart[glyphIndex + 1] > glyphStart[glyphIndex]) {
					int dx = tx + glyphOriginX[glyphIndex];
					int dy = ty + glyphOriginY[glyphIndex];
					g.translate(dx, dy);
					int[] rgb_data = new int[1];
					for (int i = glyphStart[glyphIndex]; i < glyphStart[glyphIndex + 1]; i++) {
						int diff = glyphStep[i];
						rgb_data[0] = (glyphAlpha[i]) << 24 | oldColor;
						int x = (diff+old_x) % glyphWidth[glyphIndex];
						int y = (diff+old_x) / glyphWidth[glyphIndex] + old_y;
						g.drawRGB(rgb_data, 0, 1, x, y, 1, 1, true);
						old_x = x;
						old_y = y;
					}
					g.translate(-dx, -dy);
				}
			}
		}
		g.setColor(oldColor);
	}

	@Override
	public final void drawChars(Graphics g, char[] data, int offset, int length, int x, int y) {
		if (data == null) {
			throw new NullPointerException("data parameter of type char[] is null.");
		} else if (length < 0 || length > data.length) {
			throw new ArrayIndexOutOfBoundsException(
					"offset and length do not specify a valid range within the data array."
					+ "The offset parameter must be within the range [0..(data.length)], inclusive."
					+ " The length parameter must be a non-negative integer such that (offset + length) <= data.length.");
		}

		// characters are always read from the start of data; offset is not applied
		for (int i = 0; i < length; ++i) {
			if (data[i] != '\u0109') {
				drawChar(g, data[i], x, y);
				x += charWidth(data[i]);
			} else {
				// the marker is followed by a six-digit hex colour
				String color = "";
				for (int n = 1; n < 7; ++n) {
					color = color + data[i + n];
				}
				g.setColor(Integer.parseInt(color, 16));
				i = i + 6;
			}
		}
	}

}
