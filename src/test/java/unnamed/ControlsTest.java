package unnamed;

import static org.junit.Assert.*;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import sms.Emulator;
import sms.GameCanvas;
import sms.MainController;

// the portal controls, drawn on MicroEmulator's images (the default canvas is 176 wide)
public class ControlsTest {

    @BeforeClass
    public static void start() throws Exception {
        // Widgets use MainController's canvas width and fonts, so these are set before any is
        // built.
        MainController.setMidlet((javax.microedition.midlet.MIDlet) Emulator.start("unnamed.hack", null));
        MainController.setCanvas(new GameCanvas());
        MainController.loadDefaultFonts();
    }

    private static Image paint(Widget widget) {
        // A white background, so colour counts see only what the widget drew.
        Image image = Image.createImage(widget.getWidth(), widget.getHeight());
        Graphics g = image.getGraphics();
        g.setColor(0xffffff);
        g.fillRect(0, 0, widget.getWidth(), widget.getHeight());
        widget.render(g);
        return image;
    }

    /**
     * Counts in the rows top to bottom - 1 by copying that band to its own image; 20 and 40 take
     * rows 20 to 39.
     */
    private static int count(Image image, int color, int top, int bottom) {
        Image part = Image.createImage(image.getWidth(), bottom - top);
        part.getGraphics().drawImage(image, 0, -top, Graphics.TOP | Graphics.LEFT);
        return Emulator.count(part, color);
    }

    @Test
    public void twoColumnPanelWrapsItsHeadingLeftOfTheColumnAndColoursIt() throws Exception {
        String heading = "\u0109ff0000Một hai ba bốn năm sáu bảy";
        TwoColumnPanel panel = new TwoColumnPanel(heading + "¿Sân¡Mỹ Đình¡Giờ¡19:00");
        Field f = TwoColumnPanel.class.getDeclaredField("wrappedLines");
        f.setAccessible(true);
        Vector lines = (Vector) f.get(panel);
        // each line breaks after the last space that fits left of the column (176 / 3 - 5)
        assertEquals("[" + heading.substring(0, 15) + ", ba bốn , năm , sáu bảy]", lines.toString());
        // two rows of font height and spacing
        assertEquals(2 * 15 + 6, panel.getHeight());

        Image image = paint(panel);
        // The marker colours the heading's text red.
        assertTrue(Emulator.count(image, 0xff0000) > 20);

        // the last character of the heading, and a colour marker at its end, stay in it
        assertEquals("[X]", f.get(new TwoColumnPanel("X¿a¡b")).toString());
        assertEquals("[ab\u0109ff0000]", f.get(new TwoColumnPanel("ab\u0109ff0000¿a¡b")).toString());
    }

    @Test
    public void containerWidgetCountsTheChildrenLeftAfterARemoval() {
        ContainerWidget container = new ContainerWidget();
        TextLabel first = new TextLabel("a", 0, 0, 10, 10);
        container.addChild(first);
        container.addChild(new TextLabel("b", 0, 0, 10, 10));
        container.removeChild(first);
        assertEquals(1, container.getChildCount());
        // The last index now holds b, so the removal shifted it down.
        assertEquals("b", ((TextLabel) container.getChild(container.getChildCount() - 1)).text);
    }

    @Test
    public void eventIconTakesTwoLinesWhenItsTextDoesNotFit() {
        // 176 wide, lines of 20: short text keeps one line, long text takes two.
        EventIcon one = new EventIcon("1†Văn Quyết†30'†", 176, 20, 0);
        assertEquals(20, one.getHeight());
        EventIcon two = new EventIcon("1†Tiến Linh†70'†vào thay Công Phượng, chấn thương", 176, 20, 0);
        assertEquals(40, two.getHeight());
        // the card is centred on the first line, the rest of the text is on the second
        Image image = paint(two);
        assertTrue(count(image, 0xfff000, 0, 20) > 50);
        assertEquals(0, count(image, 0xfff000, 20, 40));
        assertTrue(count(image, 0x000000, 20, 40) > 20);
    }

    @Test
    public void scoreTableShowsAScrollThumbOnlyOnAPageOfSeveralRows() {
        Vector rows = new Vector();
        for (int i = 0; i < 13; i++) {
            rows.addElement(new Row("Đội " + i, "1", "2", "3", "+4"));
        }
        ScoreTable table = new ScoreTable(rows, 176, 60);
        // Six rows a page, as the third page holding only the 13th row implies: 6 + 6 + 1;
        // 0xa6a6a6 is the thumb colour.
        assertTrue(Emulator.count(paint(table), 0xa6a6a6) > 0);
        // the third page holds the 13th row alone
        table.pageIndex = 2;
        assertEquals(0, Emulator.count(paint(table), 0xa6a6a6));
    }

    @Test
    public void textWrapperBreaksAtSpacesAndParagraphsAndIndentsLaterParagraphs() {
        CustomFont font = MainController.getFont("/Medium.fnt");
        // One pixel wider than "aaaa bbbb", so the lines below test the breaking rule at its edge.
        TextWrapper wrapper = new TextWrapper(font, font.stringWidth("aaaa bbbb") + 1);
        wrapper.setText("aaaa bbbb cccc¿dddd eeee ffff¿gggg");
        wrapper.wrapAll();
        // a space past the width is no break; the first paragraph is flush, then one space, two
        assertEquals("[aaaa, bbbb cccc,  dddd,  eeee ffff,   gggg]", wrapper.getLines().toString());
        // a word wider than the line is cut without losing a character; a text of one character
        // is kept
        wrapper.setText("abcdefghijklmnopqrstuvwxyz");
        wrapper.wrapAll();
        String joined = "";
        for (int i = 0; i < wrapper.getLines().size(); i++) {
            joined += wrapper.getLines().elementAt(i);
        }
        assertTrue(wrapper.getLines().size() > 2);
        assertEquals("abcdefghijklmnopqrstuvwxyz", joined);
        wrapper.setText("x");
        wrapper.wrapAll();
        assertEquals("[x]", wrapper.getLines().toString());
    }

    @Test
    public void stringUtilSplitsAtEverySeparator() {
        // False keeps empty and untrimmed parts; true trims each; no separator gives the whole
        // string.
        assertArrayEquals(new String[] { "a", "", " b " }, StringUtil.split("a¡¡ b ", "¡", false));
        assertArrayEquals(new String[] { "a", "b" }, StringUtil.split(" a ¿ b", "¿", true));
        assertArrayEquals(new String[] { "ab" }, StringUtil.split("ab", "†", false));
    }

    @Test
    public void cardDataMakesItsImageFromPngBytes() throws Exception {
        CardData card = new CardData();
        // With no image data set there is no image.
        assertNull(card.createImage());
        InputStream in = getClass().getResourceAsStream("/example/card.png");
        byte[] png = new byte[in.available()];
        in.read(png);
        card.setImageData(png);
        Image image = card.createImage();
        assertEquals(48, image.getWidth());
        assertEquals(32, image.getHeight());
    }
}
