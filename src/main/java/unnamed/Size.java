/*
 * Holds a width and height pair that is set once in the constructor and only read after that.
 */
package unnamed;

public final class Size {
	private int width;
	private int height;

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}
}
