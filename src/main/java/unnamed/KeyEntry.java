package unnamed;

// a key pressed (401), released (402) or repeated (403)
public final class KeyEntry extends Entry {
	private int keyCode;

	/**
	 * type is 401, 402 or 403; owner is the screen the key goes to.
	 */
	public KeyEntry(Object owner, int type, int keyCode) {
		super(owner, type);
		this.keyCode = keyCode;
	}

	public final int getKeyCode() {
		return keyCode;
	}
}
