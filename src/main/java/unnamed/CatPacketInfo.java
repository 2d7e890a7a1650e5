/*
 * Carries a category packet's total, completion percentage, category and parent ids and child
 * count on top of the shared InfoBase fields, and renders them together with the inherited values
 * as a multi-line text dump.
 */
package unnamed;

/**
 * Category packet information.
 */
public final class CatPacketInfo extends InfoBase {

    private int total = 0;

    private int percentComplete = 0;

    /**
     * Both ids start as empty strings, not null, so toString prints an empty value until a setter
     * runs.
     */
    private String cateId = "";

    private String parId = "";

    private int childNum = 0;

    public final int getChildNum() {
        return this.childNum;
    }

    public final void setChildNum(int s) {
        this.childNum = s;
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setTotal(int s) {
        this.total = s;
    }

    public final int getPercentComplete() {
        return this.percentComplete;
    }

    /**
     * No range is checked; any int, including values outside 0 to 100, is stored and printed.
     */
    public final void setPercentComplete(int p) {
        this.percentComplete = p;
    }

    public final String getCateId() {
        return this.cateId;
    }

    public final void setCateId(String s) {
        this.cateId = s;
    }

    public final void setParId(String s) {
        this.parId = s;
    }

    public final String toString() {
        // Each field becomes one 'name = value' line ending in a newline, with inherited values
        // read through their getters.
        StringBuffer out = new StringBuffer();
        out.append("CatPacketInfo:\n");
        out.append("serviceId = ").append(getServiceId()).append("\n");
        out.append("total = ").append(total).append("\n");
        out.append("percentComplete = ").append(percentComplete).append("\n");
        out.append("type = ").append(getType()).append("\n");
        out.append("cateId = ").append(cateId).append("\n");
        out.append("parId = ").append(parId).append("\n");
        out.append("childNum = ").append(childNum).append("\n");
        out.append("title = ").append(getTitle()).append("\n");
        out.append("info = ").append(getInfo()).append("\n");
        out.append("extr = ").append(getExtra()).append("\n");
        return out.toString();
    }
}
