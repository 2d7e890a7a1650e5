package unnamed;

import java.util.Vector;

public final class ItemList {
	private Vector items = new Vector();
	
	/**
	 * The given vector is kept, not copied, so later changes to it show through this list.
	 */
	public ItemList(Vector items) {
		this.items = items;
	}
	
	//get listitem at postion index
	public final Object itemAt(int index) {
		return items.elementAt(index);
	}

	//get number of listitems in list
	public final int count() {
		return items.size();
	}

}
