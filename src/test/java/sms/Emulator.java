/*
 * Starts a MIDlet in headless MicroEmulator inside the test JVM and copies every byte written to
 * System.out into one shared buffer. A test can then poll that output with waitFor and printed().
 * start must run first, because copying only begins when it swaps System.out. pixel and count mask
 * off the alpha byte, so they compare against plain 0xRRGGBB colours.
 */
package sms;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// starts a MIDlet in headless MicroEmulator, in this JVM, and reads what the program prints
public final class Emulator {
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    public static Object start(String midlet, String jad) throws Exception {
        final PrintStream out = System.out;
        // Each call wraps whatever System.out is at that moment, so a second start in one JVM
        // makes every later byte reach the buffer twice. UTF-8 on both sides lets printed() decode
        // Vietnamese text intact.
        System.setOut(new PrintStream(new java.io.OutputStream() {
            public synchronized void write(int b) {
                out.write(b);
                printed.write(b);
            }
        }, true, "UTF-8"));
        Headless.main(jad == null ? new String[] { "--usesystemclassloader", midlet }
                : new String[] { "--usesystemclassloader", "--propertiesjad", jad, midlet });
        return MIDletBridge.getCurrentMIDlet();
    }

    public static String printed() throws Exception {
        synchronized (printed) {
            return printed.toString("UTF-8");
        }
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void waitFor(String what, Condition condition) throws Exception {
        // Polls every 20 ms for up to 10 seconds; an exception thrown by the condition ends the
        // wait at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    public static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    // how many pixels of the area are of the colour
    public static int count(Image image, int color) {
        int[] rgb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        int n = 0;
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] & 0xffffff) == color) {
                n++;
            }
        }
        return n;
    }
}
