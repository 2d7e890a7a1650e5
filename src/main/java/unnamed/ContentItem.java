package unnamed;

/**
 * Info item that stores a text content and a separator.
 */
public class ContentItem extends InfoBase {
    /**
     * The main text content. Can be null.
     */
    private String content = null;
    /**
     * Separator string, " " by default.
     */
    private String separator = " "; // default

    /**
     * Sets the separator string.
     *
     * @param sep the separator string
     */
    public final void setSeparator(String sep) {
        this.separator = sep;
    }

    public final String getSeparator() {
        return this.separator;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    /**
     * Lists the content and the image length. The separator is not included.
     */
    public String toString() {
        StringBuffer out = new StringBuffer(super.toString());
        out.append("content = ").append(this.content).append("\n");
        out.append("imgLength = ").append(this.getImageLength()).append("\n");
        out.append("content = ").append(this.content).append("\n");
        return out.toString();
    }
}
