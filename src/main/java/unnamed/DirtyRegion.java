package unnamed;

/**
 * An area to repaint, in the owner screen's coordinates, or in canvas coordinates when the owner
 * is null.
 */
public final class DirtyRegion extends Entry {
	private Bounds region;

	public DirtyRegion(Object owner, Bounds region) {
		// Type 0 marks a dirty region in the queue.
		super(owner, 0);
		this.region = region;
	}

	public final Bounds getRegion() {
		return region;
	}
}
