package sms;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.Screen;
import unnamed.ScreenManager;

/**
 * The SMS MIDlet: starts the canvas and its frame loop and shows the menu.
 */
public class SMS extends MIDlet implements Runnable {
    // the content server, a socket://host:port URL from the JAD
    public static String netConfig;

    public void startApp() {
        // the canvas and the screens are made once; a resume finds them running
        if (MainController.isInitialized) {
            return;
        }
        MainController.isInitialized = true;
        GameCanvas canvas = new GameCanvas();
        MainController.setMidlet(this);
        MainController.setCanvas(canvas);
        // A property missing from the JAD leaves its field null.
        Settings.brand = getAppProperty("brand");
        Settings.footer = getAppProperty("footer");
        netConfig = getAppProperty("netConfig");
        MainController.loadDefaultFonts();
        MainController.getDisplay().setCurrent(canvas);
        // the canvas paints only once it is shown, which may be after startApp returns
        new Thread(this).start();
    }

    public void run() {
        GameCanvas canvas = (GameCanvas) MainController.getCanvas();
        // Polls every 10 ms until the canvas is on screen.
        while (!canvas.isShown()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        }
        canvas.setFps(30);
        // state 1 makes the input boxes and detects the soft keys
        canvas.setState(1);
        GameCanvas.isReady = true;
        Screen.showSubScreen(MainController.getInstance().getMenu());
        // state 2 starts the frame loop
        canvas.setState(2);
    }

    public void pauseApp() {
    }

    /**
     * Closes the top screen, if any, before telling the platform the MIDlet is done.
     */
    public void destroyApp(boolean unconditional) {
        ((GameCanvas) MainController.getCanvas()).setState(5);
        if (ScreenManager.current != null) {
            ScreenManager.current.close();
        }
        notifyDestroyed();
    }

    public static Displayable getMainDisplayable() {
        return MainController.getCanvas();
    }
}
