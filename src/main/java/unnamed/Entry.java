package unnamed;

/**
 * One queued item: an input event or a dirty region. The type tells which; the owner is the screen
 * it belongs to, or null for canvas coordinates.
 */
public class Entry {
	private Object owner;
	/**
	 * 0 for a dirty region, 401 to 403 for keys and 501 to 502 for the pointer, as the subclasses
	 * set it.
	 */
	private int type;

	public Entry(Object owner, int type) {
		this.owner = owner;
		this.type = type;
	}

	public final int getType() {
		return type;
	}

	public final Object getOwner() {
		return owner;
	}
}
