/*
 * Drives the hack MIDlet, which lists record stores, shows a store's records in a table and edits
 * one record in a form. A record can be edited as text or as decimal byte values, each followed by
 * a space. Each edit is saved with the ok command and read back directly from the sampleuser
 * store, whose first two records start out holding the text sampleuser.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import sms.Emulator;

public class HackTest {
    private static hack midlet;
    private static Display display;

    @BeforeClass
    public static void start() throws Exception {
        midlet = (hack) Emulator.start("unnamed.hack", null);
        display = Display.getDisplay(midlet);
        Emulator.waitFor("the store list", () -> display.getCurrent() instanceof list);
    }

    private static byte[] record(int id) throws Exception {
        // Opens the store without creating it, so a missing sampleuser store throws rather than
        // starting empty.
        RecordStore rs = RecordStore.openRecordStore("sampleuser", false);
        byte[] data = rs.getRecord(id);
        rs.closeRecordStore();
        return data;
    }

    /**
     * Key codes go straight to keyPressed on the test thread; the edit form's first item is the
     * text field.
     */
    private static TextField openEditor(table t, int key) throws Exception {
        t.keyPressed(key);
        Emulator.waitFor("the edit form", () -> display.getCurrent() instanceof Form);
        return (TextField) ((Form) display.getCurrent()).get(0);
    }

    private static void save(TextField field, String text) throws Exception {
        field.setString(text);
        // A new ok Command, with the current form as the displayable, saves the field and brings
        // the table back.
        midlet.commandAction(new Command("ok", Command.SCREEN, 2), display.getCurrent());
        Emulator.waitFor("the table", () -> display.getCurrent() instanceof table);
    }

    @Test
    public void browsesStoresAndEditsARecordAsTextAndAsBytes() throws Exception {
        list stores = (list) display.getCurrent();
        stores.paint(Image.createImage(176, 220).getGraphics());
        assertEquals("sampleuser", stores.selectedStore);
        stores.keyPressed(-5);
        Emulator.waitFor("the table", () -> display.getCurrent() instanceof table);
        table t = (table) display.getCurrent();
        assertEquals("sampleuser", t.rsname);

        TextField field = openEditor(t, 53);
        assertEquals("sampleuser", field.getString());
        save(field, "edited");
        assertEquals("edited", new String(record(1)));

        // the right soft key shows bytes; 8 moves to the second record
        t.keyPressed(-7);
        t.keyPressed(56);
        field = openEditor(t, -5);
        // Each byte of the record appears in decimal, followed by a space.
        assertEquals("115 97 109 112 108 101 117 115 101 114 ", field.getString());
        save(field, "1 2 255 -128 ");
        // Values are narrowed to a byte, so 255 is stored as -1.
        assertArrayEquals(new byte[] { 1, 2, -1, -128 }, record(2));
    }

    @Test
    public void aByteListWithoutTrailingSpaceLosesItsLastValue() throws Exception {
        midlet.modify("sampleuser", 3, true);
        Emulator.waitFor("the edit form", () -> display.getCurrent() instanceof Form);
        save((TextField) ((Form) display.getCurrent()).get(0), "7 8 9");
        // With no space after 9, only 7 and 8 are stored.
        assertArrayEquals(new byte[] { 7, 8 }, record(3));
    }
}
