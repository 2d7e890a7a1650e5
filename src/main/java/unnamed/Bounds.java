/*
 * Mutable rectangle with public fields and a point test that includes all four edges.
 */
package unnamed;

public final class Bounds {
	public int x;
	public int y;
	public int width;
	public int height;

	public Bounds() {
		this(0, 0, 0, 0);
	}

	public Bounds(int nX, int nY, int nWidth, int nHeight) {
		x = nX;
		y = nY;
		width = nWidth;
		height = nHeight;
	}

	/**
	 * Edges are inclusive, so a box at x=10 with width 5 accepts x from 10 through 15.
	 */
	public final boolean contains(int nX, int nY) {
		if ((x <= nX) && (y <= nY) && (x + width >= nX)
				&& (y + height >= nY))
			return true;
		return false;
	}

	public final String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("x=").append(x).append("\n");
		buf.append("y=").append(y).append("\n");
		buf.append("width=").append(width).append("\n");
		buf.append("height=").append(height);
		return buf.toString();
	}

}
