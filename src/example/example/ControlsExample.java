/*
 * Runs the menu start-up and then pushes one more screen that lays out a sample of each control
 * from top to bottom. ControlsScreen stacks its widgets with add, which puts each one at the
 * running y and moves y down by that widget's height, so the order of the add calls is the order
 * on screen. After the last widget, paragraphY keeps the row where the wrapped paragraph begins.
 * paint draws those lines under the children, and read loads the card image's bytes from the jar.
 */
package example;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import sms.SMS;
import unnamed.CaptionLabel;
import unnamed.CardData;
import unnamed.CustomFont;
import unnamed.EventIcon;
import unnamed.ImagePanel;
import unnamed.RadioItem;
import unnamed.Row;
import unnamed.ScoreTable;
import unnamed.Screen;
import unnamed.TextWrapper;
import unnamed.TwoColumnPanel;
import unnamed.Widget;

/**
 * An example of the portal controls, kept out of the product jar: the SMS start sets up the
 * canvas, then one screen over the menu shows each control.
 */
public class ControlsExample extends SMS {

    public void run() {
        // super.run waits until the canvas is shown, starts the frame loop and puts the menu on
        // the stack, so this screen goes on top of the menu.
        super.run();
        Screen.showSubScreen(new ControlsScreen());
    }

    static class ControlsScreen extends Screen {
        /**
         * The top edge for the next widget; it grows by each added widget's height.
         */
        private int y = 0;
        private int paragraphY;
        private Vector paragraph;

        ControlsScreen() {
            int w = sms.MainController.getCanvas().getWidth();
            add(new TwoColumnPanel("Trận đấu tối nay¿Sân¡Mỹ Đình¡Giờ¡19:00"));
            RadioItem radio = new RadioItem("Nhận tin", "bóng đá");
            // The radio is sized here because, unlike the other controls, its constructor takes no
            // size.
            radio.resize(w, 24);
            radio.setFocused(true);
            add(radio);
            add(new EventIcon("0†Công Vinh†12'†", w, 20, 0));
            add(new EventIcon("1†Văn Quyết†30'†", w, 20, 0));
            add(new EventIcon("2†Quang Hải†55'†", w, 20, 0));
            add(new EventIcon("4†Tiến Linh†70'†vào thay Công Phượng, chấn thương", w, 20, 0));
            Vector rows = new Vector();
            rows.addElement(new Row("Hà Nội", "10", "25", "3", "+12"));
            rows.addElement(new Row("HAGL", "10", "21", "2", "+7"));
            add(new ScoreTable(rows, w, 64));
            CardData card = new CardData();
            card.setImageData(read("/example/card.png"));
            add(new ImagePanel(card.createImage(), w, 40));
            CaptionLabel goals = new CaptionLabel("Bàn thắng: ", 0, 0, w, 20);
            goals.setCaption("3");
            goals.setAlignX(1);
            add(goals);
            // For example, the radio (24), four icons (20 each), the table (64), the image (40)
            // and the label (20) add 228 to the panel's height, and the paragraph starts there.
            paragraphY = y;
            // The wrap width w - 10 matches the x of 5 in paint, which leaves 5 pixels on each
            // side.
            TextWrapper wrapper = new TextWrapper(sms.MainController.getFont("/Medium.fnt"), w - 10);
            wrapper.setText("Đội chủ nhà mở tỉ số sớm và giữ vững thế trận.¿Hiệp hai hai đội chơi chậm lại.");
            wrapper.wrapAll();
            paragraph = wrapper.getLines();
        }

        private void add(Widget widget) {
            widget.setPosition(0, y);
            y += widget.getHeight();
            addChild(widget);
        }

        /**
         * Returns null on any exception; a missing resource gives a null stream, so in.read throws
         * and the exception is caught.
         */
        private static byte[] read(String name) {
            try {
                InputStream in = ControlsExample.class.getResourceAsStream(name);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                int b;
                while ((b = in.read()) != -1) {
                    bytes.write(b);
                }
                return bytes.toByteArray();
            } catch (Exception e) {
                return null;
            }
        }

        // the wrapped paragraph, line by line, under the controls
        public void paint(Graphics g) {
            // Screen.paint fills white and draws the children first, so the paragraph is drawn
            // last.
            super.paint(g);
            CustomFont font = sms.MainController.getFont("/Medium.fnt");
            g.setColor(0x000000);
            for (int i = 0; i < paragraph.size(); i++) {
                // Line i is drawn i font heights below paragraphY, so with a 15 pixel font the
                // second line is at paragraphY + 15.
                font.drawString(g, (String) paragraph.elementAt(i), 5, paragraphY + i * font.getHeight());
            }
        }
    }
}
