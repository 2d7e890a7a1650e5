/*
 * Holds the plain fields of one info item read from the server, each starting empty or zero except
 * info, which starts as one space. Only name, address and type have setters here; subclasses can
 * write info directly.
 */
package unnamed;

/**
 * The fields that every info item read from the server has.
 */
public class InfoBase {
	private String name = "";
	private String address = "";
	private int type = 0;
	private String serviceId = "";
	private String title = "";
	protected String info = " ";
	private String extra = "";
	private int imageLength = 0;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// where messages about this item are sent
	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final int getType() {
		return type;
	}

	/**
	 * Menu sets 1 when the key's second value is "1" and 0 otherwise, and type 1 makes open use
	 * the alternate phone box.
	 */
	public final void setType(int type) {
		this.type = type;
	}

	public final String getServiceId() {
		return serviceId;
	}

	public final String getTitle() {
		return title;
	}

	public final String getInfo() {
		return info;
	}

	public String getExtra() {
		return extra;
	}

	public final int getImageLength() {
		return imageLength;
	}
}
