package sms;

import java.util.Vector;

import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import unnamed.CaptionLabel;
import unnamed.ContentItem;
import unnamed.CustomFont;
import unnamed.DataParser;
import unnamed.PopupScreen;
import unnamed.Screen;
import unnamed.ScreenManager;
import unnamed.TextLabel;

/**
 * The main menu: a title and one row per entry. The first two entries invite a friend and set the
 * signature; the content items from the server follow. Opening an entry shows a popup over the
 * menu and puts the entry's input box on the display.
 */
public final class Menu extends Screen {
    /**
     * Also the title of the signature popup and of its input.
     */
    private static final String SIGNATURE = "Chữ ký";
    private TextLabel titleLabel = new TextLabel(Settings.brand, 0, 0, 0, 0);
    private CustomFont titleFont = MainController.getFont("/Large.fnt");
    // a label per entry, the invite and signature rows first
    private Vector rows = new Vector();
    // the content items, shown from the third row on
    private Vector items = new Vector();
    /**
     * Index into rows: 0 is the invite, 1 the signature, and row i from 2 on is items[i - 2].
     */
    private int selected = 0;
    // a reply from the server, applied on the frame loop
    private DataParser pending = null;

    public Menu() {
        titleLabel.setFont(titleFont);
        addChild(titleLabel);
        addRow(new TextLabel("Mời bạn bè", 0, 0, 0, 0));
        addRow(new TextLabel(SIGNATURE, 0, 0, 0, 0));
        // At start selected is already 0, so this only colours the first row and asks for a
        // repaint.
        select(0);
    }

    private void addRow(TextLabel label) {
        label.setAlignX(1);
        rows.addElement(label);
        addChild(label);
    }

    /**
     * The title is its font height plus 8 pixels, each row the medium height plus 8. With fonts of
     * 17 and 15 pixels the title is 25 tall and row i sits at 25 + 23 * i.
     */
    public void resize(int width, int height) {
        super.resize(width, height);
        int titleHeight = titleFont.getHeight() + 8;
        int rowHeight = font.getHeight() + 8;
        titleLabel.setPosition(0, 0);
        titleLabel.resize(width, titleHeight);
        for (int i = 0; i < rows.size(); i++) {
            TextLabel label = (TextLabel) rows.elementAt(i);
            label.setPosition(0, titleHeight + i * rowHeight);
            label.resize(width, rowHeight);
        }
    }

    /**
     * An index outside the rows is ignored, so up on the first row and down on the last leave the
     * selection where it is.
     */
    private void select(int index) {
        if (index < 0 || index >= rows.size()) {
            return;
        }
        ((TextLabel) rows.elementAt(selected)).setColor(0x000000);
        selected = index;
        ((TextLabel) rows.elementAt(selected)).setColor(0xff6600);
        repaint();
    }

    // shows a popup titled with the entry's box prompt, then puts the box on the display
    private void open(int index) {
        MainController controller = MainController.getInstance();
        TextBox box = null;
        String title;
        // The invite uses the phoneInput box, and the popup shows that box's prompt.
        if (index == 0) {
            box = MainController.phoneInput;
            title = box.getTitle();
        } else if (index == 1) {
            title = SIGNATURE;
        } else {
            // Items start at the third row.
            ContentItem item = (ContentItem) items.elementAt(index - 2);
            MainController.currentContact = item;
            // Type 1 items take a number in phoneInputAlt; any other type asks for message text.
            if (item.getType() == 1) {
                box = MainController.phoneInputAlt;
                title = box.getTitle();
            } else {
                title = "Nhập nội dung";
            }
        }
        // The popup goes on the stack before the input is shown, so text typed there reaches this
        // menu through PopupScreen.acceptText.
        Screen.showSubScreen(new PopupScreen(title));
        if (box != null) {
            MainController.getDisplay().setCurrent(box);
        } else if (index == 1) {
            controller.showTitledInput(SIGNATURE, TextField.ANY);
        } else {
            controller.showMessageInput();
        }
    }

    public void activate() {
        super.activate();
        ScreenManager.setScreen(this);
    }

    public void onKeyPressed(int keyCode) {
        if (keyCode == MainController.keyFire || keyCode == MainController.keySoftLeft) {
            open(selected);
        } else if (keyCode == MainController.keySoftRight) {
            ((SMS) MainController.getMidlet()).destroyApp(true);
        } else {
            // Other keys count as repeats, so up and down move the selection on the first press as
            // well as while held.
            onKeyRepeated(keyCode);
        }
    }

    public void onKeyRepeated(int keyCode) {
        if (keyCode == MainController.keyUp) {
            select(selected - 1);
        } else if (keyCode == MainController.keyDown) {
            select(selected + 1);
        }
    }

    public void onPointerPressed(int x, int y) {
        for (int i = 0; i < rows.size(); i++) {
            // Row bounds are in the menu's coordinates, so the menu's own position is taken off
            // the point first.
            if (((TextLabel) rows.elementAt(i)).getBounds().contains(x - getX(), y - getY())) {
                select(i);
                // A tap both selects and opens the row.
                open(i);
                return;
            }
        }
    }

    // the text typed under "Chữ ký" ends every later message
    public void acceptText(String text) {
        MainController.signature = text;
    }

    public void acceptData(DataParser data) {
        // Only stores the reply; a second reply before the next frame replaces the first.
        pending = data;
    }

    public void onCommand(int dt) {
        // Applied before super.onCommand, so the repaint that showContent asks for is queued in
        // this same frame.
        if (pending != null) {
            showContent(pending);
            pending = null;
        }
        super.onCommand(dt);
    }

    // the title and one item per key: name the key, address its first value, kind its second
    private void showContent(DataParser data) {
        titleLabel.setText(data.label);
        // Drops the rows of the last reply and keeps the invite and signature rows.
        while (rows.size() > 2) {
            removeChild((TextLabel) rows.lastElement());
            rows.removeElement(rows.lastElement());
        }
        items.removeAllElements();
        for (int i = 0; i < data.keys.size(); i++) {
            String key = (String) data.keys.elementAt(i);
            Vector values = data.getValues(key);
            ContentItem item = new ContentItem();
            item.setName(key);
            // Every key needs at least one value, the address.
            item.setAddress((String) values.elementAt(0));
            // A second value of "1" makes the item type 1; a missing or other second value gives
            // type 0.
            item.setType(values.size() > 1 && "1".equals(values.elementAt(1)) ? 1 : 0);
            items.addElement(item);
            CaptionLabel label = new CaptionLabel(key, 0, 0, 0, 0);
            label.setCaption(" " + item.getAddress());
            addRow(label);
        }
        select(Math.min(selected, rows.size() - 1));
        // The new rows have no position or size until resize lays them out.
        resize(width, height);
        repaint();
    }
}
