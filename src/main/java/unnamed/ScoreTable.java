/*
 * Paints a paged, scrollable table of Row items inside a ScrollablePanel: each item shows its
 * title in a left column two sevenths wide and four labelled values in quarter-height bands to the
 * right. Pages hold six items, and the panel's pageIndex, scrollOffset and scrollIndex pick which
 * items appear and which is highlighted, using the row and thumb heights that resize derives.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ScoreTable extends ScrollablePanel {
    public final int rowsPerPage(){return 6;}

    private int scrollBarWidth = 2, scrollThumbHeight;

    private int textHeight;

    private int titleHeight;

    private int rowHeight;

    public ScoreTable(Vector rows, int w, int h) {
        super(new ItemList(rows));
        resize(w, h);
        this.textHeight = font.getHeight();
        this.titleHeight = titleFont.getHeight();
    }

    public final void resize(int w, int h) {
        super.resize(w, h);
        scrollBarWidth = 2;
        // Math.min(1, 6) is 1, so one item fills the height; at height 180, rowHeight is 180 and
        // the thumb is 180 * 1 / 6 = 30.
        this.visibleRows = Math.min(1, rowsPerPage());
        rowHeight = getHeight() / this.visibleRows;
        scrollThumbHeight = (this.visibleRows * rowHeight) * this.visibleRows / rowsPerPage();
    }

    protected final void paint(Graphics g) {
        if (getItems() != null && getItems().count() > 0) {

            g.setColor(0xcecece);
            g.drawLine(2 * getWidth() / 7, 0, 2 * getWidth() / 7, getHeight());

            // With 14 rows, pageCount is 13 / 6 + 1 = 3 and lastPageRows is 14 % 6 = 2, so page
            // index 2 uses displayRows 2 and draws min(1, 2) = 1 row; a multiple of six leaves
            // every page at six.
            int pageCount = (getRowCount() - 1) / rowsPerPage() + 1;
            int lastPageRows = getRowCount() % rowsPerPage();
            int displayRows = rowsPerPage();
            int rowsToDraw = visibleRows;
            if (lastPageRows > 0 && pageIndex == pageCount - 1) {
                displayRows = lastPageRows;
                rowsToDraw = Math.min(visibleRows, lastPageRows);
            }
            if (displayRows > this.visibleRows) {
                // The thumb travels rowHeight minus its own height in 5 steps; at height 180,
                // position 5 gives 5 * 150 / 5 = 150, flush with the bottom.
                int scrollLength = getScrollPosition() * (this.visibleRows * rowHeight - scrollThumbHeight) / (rowsPerPage() - 1);
                g.setColor(0xa6a6a6);
                g.fillRoundRect(getWidth() - scrollBarWidth - 1, scrollLength, scrollBarWidth, scrollThumbHeight, 1, 1);
            }
            if (isScrollable()) { // desenha highlight
                g.setColor(0xd5e8ef);
                // The highlight spans the full row height at scrollIndex and stops 2 pixels before
                // the scrollbar.
                g.fillRoundRect(0, scrollIndex * rowHeight, getWidth() - scrollBarWidth - 2, rowHeight, 1, 1);
            }
            for (int n = 0; n < rowsToDraw; n++) {
                // Page start plus scroll offset: page 1, offset 2, n 0 reads item 8.
                Row it = (Row) getItems().itemAt(pageIndex * rowsPerPage() + scrollOffset + n);
                g.setColor(0, 0, 0);
                titleFont.drawString(g, it.getTitle(), (2 * getWidth() / 7 - titleFont.stringWidth(it.getTitle())) / 2, n * rowHeight + (rowHeight - titleHeight) / 2);
                // Labels sit 6 pixels right of the divider and values end 8 pixels left of the
                // scrollbar, each centred in its rowHeight / 4 band.
                font.drawString(g, "TC", 2 * getWidth() / 7 + 6, n * rowHeight + (rowHeight / 4 - textHeight) / 2);
                font.drawString(g, it.getValue1(), getWidth() - scrollBarWidth - 8 - font.stringWidth(it.getValue1()), n * rowHeight + (rowHeight / 4 - textHeight) / 2);
                font.drawString(g, "Gi\u00E1", 2 * getWidth() / 7 + 6, n * rowHeight + rowHeight / 4 + (rowHeight / 4 - textHeight) / 2);
                font.drawString(g, it.getValue2(), getWidth() - scrollBarWidth - 8 - font.stringWidth(it.getValue2()), n * rowHeight + rowHeight / 4 + (rowHeight / 4 - textHeight) / 2);
                font.drawString(g, "KL", 2 * getWidth() / 7 + 6, n * rowHeight + 2 * rowHeight / 4 + (rowHeight / 4 - textHeight) / 2);
                font.drawString(g, it.getValue3(), getWidth() - scrollBarWidth - 8 - font.stringWidth(it.getValue3()), n * rowHeight + 2 * rowHeight / 4 + (rowHeight / 4 - textHeight) / 2);
                font.drawString(g, "+/-", 2 * getWidth() / 7 + 6, n * rowHeight + 3 * rowHeight / 4 + (rowHeight / 4 - textHeight) / 2);
                font.drawString(g, it.getValue4(), getWidth() - scrollBarWidth - 8 - font.stringWidth(it.getValue4()), n * rowHeight + 3 * rowHeight / 4 + (rowHeight / 4 - textHeight) / 2);

                g.setColor(0xe5e5e5);
                g.drawLine(2 * getWidth() / 7, n * rowHeight + rowHeight / 4, getWidth() - scrollBarWidth - 2, n * rowHeight + rowHeight / 4);
                g.drawLine(2 * getWidth() / 7, n * rowHeight + 2 * rowHeight / 4, getWidth() - scrollBarWidth - 2, n * rowHeight + 2 * rowHeight / 4);
                g.drawLine(2 * getWidth() / 7, n * rowHeight + 3 * rowHeight / 4, getWidth() - scrollBarWidth - 2, n * rowHeight + 3 * rowHeight / 4);
                g.drawLine(0, (n + 1) * rowHeight, getWidth() - scrollBarWidth - 2, (n + 1) * rowHeight);
                g.drawLine(getWidth() - scrollBarWidth - 2, 0, getWidth() - scrollBarWidth - 2, getHeight());
            }

        }
    }
}
