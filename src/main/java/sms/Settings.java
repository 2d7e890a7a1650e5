package sms;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import unnamed.Screen;

/**
 * The program's settings. brand, footer and the server address (SMS.netConfig) come from the
 * MIDlet's JAD properties at start.
 */
public final class Settings {
    /**
     * The menu's title until a server reply replaces it; empty until startApp reads the JAD.
     */
    public static String brand = "";
    // the invite text that ends the brand message
    public static String footer = "";
    // prefix of every resource name
    public static String resourcePath = "";
    // chooses the text area font, see MainController.loadFont
    public static int fontStyle = 0;
    // the last drag position, dispatched to the top screen each frame
    public static boolean pointerPending = false;
    public static int pointerX = 0;
    public static int pointerY = 0;

    /**
     * After a size change the screens follow the new canvas size.
     */
    public static void reset() {
        // Every screen on the stack is resized, not just the top one, so a screen uncovered later
        // already fits the new canvas.
        Canvas canvas = MainController.getCanvas();
        Vector screens = MainController.getScreenStack();
        for (int i = 0; i < screens.size(); i++) {
            ((Screen) screens.elementAt(i)).resize(canvas.getWidth(), canvas.getHeight());
        }
    }
}
