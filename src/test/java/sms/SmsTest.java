/*
 * Starts the SMS MIDlet once from SMS.jad and drives it the way the device would. Key and pointer
 * events are queued for the frame loop, soft-key commands go to MainController.commandAction with
 * a text box, and data is handed to the menu. Sent messages are checked as the "SMS to:" and "SMS
 * text:" lines read back through Emulator.printed. All tests share one running MIDlet, so
 * backToTheMenu restores the menu and the canvas before each test; private fields are read by
 * reflection.
 */
package sms;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ContentItem;
import unnamed.DataParser;
import unnamed.NetClientTest;
import unnamed.PopupScreen;
import unnamed.Screen;
import unnamed.ScreenManager;
import unnamed.TextLabel;

// the SMS MIDlet as started from its JAD, driven through its event queue and its input boxes
public class SmsTest {
    private static Display display;
    private static Menu menu;

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start("sms.SMS", "SMS.jad");
        display = MainController.getDisplay();
        menu = MainController.getInstance().getMenu();
        // Setup goes on only once the main canvas's getState() returns 4, or fails after 10
        // seconds.
        Emulator.waitFor("the frame loop", () -> ((GameCanvas) SMS.getMainDisplayable()).getState() == 4);
    }

    @Before
    public void backToTheMenu() throws Exception {
        // Relies on close() taking the top screen off; if it left the same screen on top, this
        // loop would never end.
        while (MainController.getCurrentScreen() != menu) {
            MainController.getCurrentScreen().close();
        }
        // A test may leave a TextBox or Alert showing; the canvas must be current again for queued
        // events to reach the screens.
        display.setCurrent(SMS.getMainDisplayable());
    }

    private static Object field(Object owner, String name) throws Exception {
        // A Class gives a static field, read with a null owner; an object gives a field of its
        // runtime class. getDeclaredField finds only fields declared on that exact class, not
        // inherited ones.
        Field f = (owner instanceof Class ? (Class) owner : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    private static void command(String name, TextBox box, String text) throws Exception {
        // The text is set before the named private static Command is delivered, as if its soft key
        // were pressed on that box, so the handler sees it.
        box.setString(text);
        MainController.getInstance().commandAction((Command) field(MainController.class, name), box);
    }

    // a pointer press on the row opens it
    private static void open(int row) throws Exception {
        // Presses 5 pixels inside the row label's top-left corner; the popup appearing shows that
        // the row was opened.
        TextLabel label = (TextLabel) ((Vector) field(menu, "rows")).elementAt(row);
        MainController.queuePointerPressed(label.getX() + 5, label.getY() + 5);
        Emulator.waitFor("the popup", () -> MainController.getCurrentScreen() instanceof PopupScreen);
    }

    private static void waitForSms(String sms) throws Exception {
        Emulator.waitFor(sms, () -> Emulator.printed().contains(sms));
    }

    @Test
    public void startsFromTheJadWithTheMenuOnTop() throws Exception {
        assertEquals("Program", Settings.brand);
        assertEquals("socket://127.0.0.1:5555", SMS.netConfig);
        assertSame(menu, MainController.getCurrentScreen());
        assertNotNull(MainController.phoneInput);
        Emulator.waitFor("the canvas", () -> display.getCurrent() instanceof GameCanvas);
    }

    @Test
    public void screensFollowTheCanvasSizeAfterASizeChange() throws Exception {
        GameCanvas canvas = (GameCanvas) SMS.getMainDisplayable();
        // Shrinks the menu, then reports an unchanged canvas size, which proves sizeChanged
        // resizes screens even when the size did not change.
        menu.resize(10, 10);
        canvas.sizeChanged(canvas.getWidth(), canvas.getHeight());
        assertEquals(canvas.getWidth(), menu.getWidth());
        assertEquals(canvas.getHeight(), menu.getHeight());
    }

    /**
     * StringBuffer's synchronized appends let the frame loop record callbacks while the test
     * thread polls.
     */
    static class Recorder extends Screen {
        final StringBuffer seen = new StringBuffer();

        public void onKeyPressed(int k) { seen.append("pressed " + k + ";"); }
        public void onKeyRepeated(int k) { seen.append("repeated " + k + ";"); }
        public void onPointerPressed(int x, int y) { seen.append("pointer " + x + "," + y + ";"); }
        public void onPointerDragged(int x, int y) { seen.append("dragged " + x + "," + y + ";"); }
    }

    @Test
    public void inputReachesTheTopScreenOnTheFrameLoop() throws Exception {
        Recorder top = new Recorder();
        Screen.showSubScreen(top);
        MainController.queueKeyPressed(MainController.keyEnter);
        MainController.queueKeyRepeated(MainController.keyUp);
        MainController.queuePointerPressed(3, 4);
        // The key queued as keyEnter arrives as keyFire, and the three events come in queue order;
        // startsWith tolerates anything recorded after them.
        Emulator.waitFor("the events", () -> top.seen.toString().startsWith(
                "pressed " + MainController.keyFire + ";repeated " + MainController.keyUp + ";pointer 3,4;"));
        MainController.setPointerPosition(7, 8);
        Emulator.waitFor("the drag", () -> top.seen.toString().endsWith("dragged 7,8;"));
        // Cleared by hand so the pointer state from this press does not reach later tests.
        Settings.pointerPending = false;
    }

    @Test
    public void invitesAFriendAndRefusesANumberOfTheWrongLength() throws Exception {
        // up past the first row stays on it, and fire opens the invite box
        for (int i = 0; i < 5; i++) {
            MainController.queueKeyPressed(MainController.keyUp);
        }
        MainController.queueKeyPressed(MainController.keyFire);
        Emulator.waitFor("the popup", () -> MainController.getCurrentScreen() instanceof PopupScreen);
        Emulator.waitFor("the number box", () -> display.getCurrent() == MainController.phoneInput);

        // Nine digits are refused with the invalid-number alert while the popup stays open.
        // Nothing is sent, so the number never appears in the output.
        command("commandOk", MainController.phoneInput, "091234567");
        Emulator.waitFor("the invalid alert", () -> display.getCurrent() instanceof Alert);
        assertEquals("Số điện thoại không hợp lệ", ((Alert) display.getCurrent()).getString());
        assertTrue(MainController.getCurrentScreen() instanceof PopupScreen);
        assertFalse(Emulator.printed().contains("091234567"));

        // fire on the popup left behind opens the same box again, with the typed number
        display.setCurrent(SMS.getMainDisplayable());
        MainController.queueKeyPressed(MainController.keyFire);
        Emulator.waitFor("the number box", () -> display.getCurrent() == MainController.phoneInput);
        assertEquals("091234567", MainController.phoneInput.getString());
        // Delete removes the last character: 091234567 becomes 09123456.
        MainController.getInstance().commandAction((Command) field(MainController.class, "commandDelete"), MainController.phoneInput);
        assertEquals("09123456", MainController.phoneInput.getString());

        command("commandOk", MainController.phoneInput, "0912345678");
        waitForSms("SMS to: sms://0912345678\nSMS text: Nghe nhac online, doc bao mien phi va nhieu tien ich khac voi Program: "
                + Settings.footer + "\n");
        assertSame(menu, MainController.getCurrentScreen());
        Emulator.waitFor("the sent alert", () -> display.getCurrent() instanceof Alert
                && ((Alert) display.getCurrent()).getString().equals("Đã gửi tin nhắn thành công"));
    }

    @Test
    public void messagesAContentItemWithTheSignatureAndSendsItANumber() throws Exception {
        DataParser content = new DataParser();
        // Holds the enabled flag and level, then the label parts split by ¦, then the items split
        // by |, each written as name:address¡type.
        content.parse("1 2 Nội dung¦hôm nay¦Tin nóng:8501¡0|Nhạc chờ:8503¡1");
        menu.acceptData(content);
        // Two items make four rows: the invite row and the signature row come first, so the items
        // are rows 2 and 3.
        Emulator.waitFor("the items", () -> ((Vector) field(menu, "rows")).size() == 4);

        open(1);
        Emulator.waitFor("the signature box", () -> display.getCurrent() == field(MainController.getInstance(), "titleInput"));
        command("commandOkTitle", (TextBox) field(MainController.getInstance(), "titleInput"), "Lan");
        assertEquals("Lan", MainController.signature);
        assertSame(menu, MainController.getCurrentScreen());

        open(2);
        Emulator.waitFor("the message box", () -> display.getCurrent() == field(MainController.getInstance(), "messageInput"));
        command("commandSend", (TextBox) field(MainController.getInstance(), "messageInput"), "chao ban");
        // The type-0 item sends the typed text to its address 8501, with the signature Lan at the
        // end.
        waitForSms("SMS to: sms://8501\nSMS text: Tin chao ban Lan\n");

        open(3);
        Emulator.waitFor("the number box", () -> display.getCurrent() == MainController.phoneInputAlt);
        command("commandOkAlt", MainController.phoneInputAlt, "0987654321");
        // The type-1 item asks for a number instead and sends its name, an underscore and that
        // number to 8503.
        waitForSms("SMS to: sms://8503\nSMS text: Nhạc chờ_0987654321\n");

        // Back closes the popup of a box left unsent
        open(2);
        command("commandBack", MainController.phoneInputAlt, "");
        assertSame(menu, MainController.getCurrentScreen());
    }

    @Test
    public void fillsTheMenuFromTheContentServerOnceItIsUp() throws Exception {
        // Nothing listens on this port, so the menu's first request fails and prints "no answer
        // from" with the address.
        int port = NetClientTest.freePort();
        SMS.netConfig = "socket://127.0.0.1:" + port;
        ScreenManager.setScreen(menu);
        Emulator.waitFor("a failed request", () -> Emulator.printed().contains("no answer from " + SMS.netConfig));
        // The test does not repeat the request; the menu's next try gets the reply and fills 7
        // rows from the data file.
        NetClientTest.startContentServer(port);
        Emulator.waitFor("the items", () -> ((Vector) field(menu, "rows")).size() == 7);
        assertEquals("Nội dung hôm nay", field(field(menu, "titleLabel"), "text"));
        ContentItem item = (ContentItem) ((Vector) field(menu, "items")).elementAt(2);
        assertEquals("Nhạc chờ", item.getName());
        assertEquals("8503", item.getAddress());
        assertEquals(1, item.getType());
    }
}
