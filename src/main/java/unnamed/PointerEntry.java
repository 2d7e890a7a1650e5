package unnamed;

// a pointer pressed (501) or released (502) at x, y
public final class PointerEntry extends Entry {
	public int x;
	public int y;

	/**
	 * type is 501 or 502.
	 */
	public PointerEntry(Object owner, int type, int x, int y) {
		super(owner, type);
		this.x = x;
		this.y = y;
	}
}
