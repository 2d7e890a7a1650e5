package unnamed;

import sms.MainController;

/**
 * A panel over an ItemList shown a page at a time. pageIndex is the page, scrollOffset the first
 * row shown on it and scrollIndex the highlighted row among the visible ones.
 */
public abstract class ScrollablePanel extends Component {
	protected CustomFont titleFont = MainController.getFont("/Large.fnt");
	/**
	 * One until a subclass sets it, so with the default any list of two or more rows scrolls.
	 */
	protected int visibleRows = 1;
	protected int pageIndex = 0;
	protected int scrollIndex = 0;
	protected int scrollOffset = 0;
	private ItemList items;

	public ScrollablePanel(ItemList items) {
		this.items = items;
	}

	public final ItemList getItems() {
		return items;
	}

	public final int getRowCount() {
		return items.count();
	}

	// the highlighted row's place on its page
	public final int getScrollPosition() {
		// For example, scrollOffset 4 and scrollIndex 2 give row 6.
		return scrollOffset + scrollIndex;
	}

	// there are more rows than fit at once
	public final boolean isScrollable() {
		return getRowCount() > visibleRows;
	}
}
