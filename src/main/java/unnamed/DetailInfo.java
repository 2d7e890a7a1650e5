/*
 * Holds a detail item's total, byte percent and item id on top of the inherited InfoBase fields,
 * lets the inherited info text be replaced, extracts its first '¡'-separated token and dumps
 * everything as text.
 */
package unnamed;

public final class DetailInfo extends InfoBase {
    // ================= fields ===============
    private int total = 0;

    /**
     * As a byte, only -128 to 127 fit; wider values must be cast before setPercent.
     */
    private byte percent = 0;

    private String itemId = null;

    // ================= setters & getters =============
    public final void setInfo(String info) {
    	this.info = info;
    }

	public final String getFirstToken() {
    	try {
    		// A NullPointerException or ArrayIndexOutOfBoundsException from the split or the [0]
    		// access returns "0" instead of propagating.
    		String[] itemizedInfo = StringUtil.split(info, "¡", false);
    		return itemizedInfo[0];}
    	catch(NullPointerException e){return "0";}
    	catch(ArrayIndexOutOfBoundsException e){return "0";}
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final byte getPercent() {
        return this.percent;
    }

    public final void setPercent(byte percent) {
        this.percent = percent;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final void setItemId(String itemId) {
        this.itemId = itemId;
    }

    // ================== other =====
    public final String toString() {
        StringBuffer out = new StringBuffer(super.toString());
        out.append("total = ").append(this.total).append("\n");
        out.append("percent = ").append(this.percent).append("\n");
        out.append("itemId = ").append(this.itemId).append("\n");
        out.append("info = ").append(this.getInfo()).append("\n");
        out.append("extra = ").append(this.getExtra()).append("\n");
        // Unlike the lines above, the last line ends without a newline.
        out.append("Image lenght = ").append(this.getImageLength());
        return out.toString();
    }

}
