/*
 * Full-screen canvas listing each record store name in a 20-pixel row, filling the row at index
 * and remembering its name as selectedStore; keys move index, open that store through hack.table
 * or end the MIDlet, and every key press repaints.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

// canvas to display list of recordstores with selector 
public class list extends Canvas {

	private hack main;
	int width;
	int height;
	int scrollX = 0;
	int scrollY = 0;
	int index = 0;
	String selectedStore;
	private Graphics canvasGraphics;

	public list(hack m) {
		main = m;

		setFullScreenMode(true);

		width = getWidth();
		height = getHeight();

	}

	protected void paint(Graphics g) {

		// fill background
		canvasGraphics = g;
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));

		g.setColor(0x9090FF);
		g.fillRect(0, 0, width, height);

		g.setColor(0x000000);
		try {
			// When no stores exist this returns null; the failed length read is caught, so only
			// the footer labels are drawn.
			String[] stores = RecordStore.listRecordStores();
			for (int n = 0; n < stores.length; n++) {
				System.out.println(stores[n]);

				g.setColor(0x0000FF);

				// selectedStore changes only while painting, so it is null before the first paint
				// and keeps the old name when index is outside the list.
				if (index == n) {
					g.fillRect(0, n * 20, width, 20);
					selectedStore = stores[n];
				}

				g.setColor(0x000000);

				g.drawString(stores[n], 0, n * 20 + 20, Graphics.LEFT
						| Graphics.BOTTOM);
				g.drawLine(0, n * 20 + 20, width, n * 20 + 20);
			}
		} catch (Exception e) {
		}

		g.drawString("back", 0, height - 20, Graphics.LEFT | Graphics.BOTTOM);
		g.drawString("open", width / 2, height - 20, Graphics.HCENTER|Graphics.BOTTOM);
		g.drawString("binary", width, height - 20, Graphics.RIGHT|Graphics.BOTTOM);
	}

	protected void keyPressed(int keyCode) {
		switch (keyCode) {
		case KEY_NUM5:
			main.table(selectedStore);
			break;
		case -5:
			main.table(selectedStore);
			break;
		case -6:
			main.destroyApp(true);
			break;

		case KEY_NUM8:
			index++;
			break;

		case KEY_NUM2:
			index--;
			break;

		case KEY_NUM4:
			scrollY = scrollY - 10;
			break;
		case KEY_NUM6:
			scrollY = scrollY + 10;
			break;
		}

		repaint();
	}

}
