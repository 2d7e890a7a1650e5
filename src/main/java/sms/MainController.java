/*
 * Static hub shared by the canvas and the screens. Canvas callbacks append key and pointer entries
 * to eventQueue. Each frame, dispatchEvent passes at most one of them to the top screen of
 * screenStack (index 0) and then calls its onCommand. Dirty regions pile up until paintDirty,
 * called from the canvas paint, redraws each affected screen clipped to each region and empties
 * the list. The singleton instance handles the text-box commands that send SMS through SmsSender
 * and close the top screen. setMidlet and setCanvas must be called first; images and fonts are
 * cached by name.
 */
package sms;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import unnamed.Screen;
import unnamed.Bounds;
import unnamed.PixelFont;
import unnamed.PointerEntry;
import unnamed.BitmapFont;
import unnamed.CustomFont;
import unnamed.PopupScreen;
import unnamed.DirtyRegion;
import unnamed.ContentItem;
import unnamed.Entry;
import unnamed.KeyEntry;

public final class MainController implements CommandListener {

    // the screens, the top one at index 0
    private static Vector screenStack = new Vector();
    /**
     * Pending repaint areas: DirtyRegion objects whose bounds are relative to their owner screen,
     * or to the canvas when the owner is null. The list is emptied after every paint.
     */
    private static Vector dirtyRegions = new Vector();
    /**
     * FIFO of KeyEntry and PointerEntry objects added by the canvas callbacks and removed by
     * processEvents.
     */
    private static Vector eventQueue = new Vector();
    /**
     * Defaults used by screens for key matching; showPhoneInputs may overwrite the soft-key and
     * clear codes.
     */
    public static int keyLeft = -3;
    public static int keyRight = -4;
    public static int keyUp = -1;
    public static int keyDown = -2;
    public static int keyFire = -5;
    public static short keyEnter = 10;
    public static short keySoftLeft = -6,  keySoftRight = -7;
    public static short keyClear = -8;
    public static boolean isInitialized = false;
    private static MIDlet midlet;
    private static Display display;
    private static Canvas canvas;
    private static MainController instance = null;
    private static Hashtable imageCache = new Hashtable(); // the cache for images
    private static Hashtable fontCache = new Hashtable(); // the cache for fonts
    private Menu menu = new Menu(); // the instance of menu in the game

    public static void dispatchEvent(int dt) {
        try {
            // Exceptions from input handling are caught here so the top screen's onCommand still
            // runs this frame.
            processEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (screenStack.size() > 0) {
            ((Screen) screenStack.elementAt(0)).onCommand(dt);
        }
    }

    private MainController() {
    }

    /**
     * Lazily created; the commands below compare against this single listener's text boxes.
     */
    public static MainController getInstance() {
        if (instance == null) {
            instance = new MainController();
        }
        return instance;
    }
    public static TextBox phoneInput = null,  phoneInputAlt = null;
    private TextBox messageInput = null;
    private TextBox titleInput = null;
    /**
     * Separate Command objects with the same label, because commandAction tells them apart by
     * identity and each one starts a different send.
     */
    private static Command commandOkAlt = new Command("Đồng ý", Command.OK, 0);
    private static Command commandSend = new Command("Gửi", Command.OK, 0);
    private static Command commandOk = new Command("Đồng ý", Command.OK, 0);
    private static Command commandOkTitle = new Command("Đồng ý", Command.OK, 0);
    private static Command commandDelete = new Command("Xóa", Command.CANCEL, 0);
    private static Command commandBack = new Command("Trở lại", Command.BACK, 0);
    /**
     * Must be set before commandSend or commandOkAlt fire; its name and address build the outgoing
     * SMS.
     */
    public static ContentItem currentContact;
    
    /**
     * Appended after the typed text in every message sent through commandSend.
     */
    public static String signature = "";

    public final void showMessageInput() {
        // Each call builds a fresh box, so the text from an earlier message is not kept.
        messageInput = new TextBox("Nhập nội dung", "", 150, TextField.ANY);
        messageInput.addCommand(commandSend);
        messageInput.addCommand(commandBack);
        messageInput.setCommandListener(this);

        // Needs setMidlet to have run, since display is only assigned there.
        display.setCurrent(messageInput);
    }

    public final void showTitledInput(String title, int inputType) {
        titleInput = new TextBox(title, "", 200, inputType);
        titleInput.addCommand(commandOkTitle);
        titleInput.addCommand(commandBack);
        titleInput.setCommandListener(this);

        display.setCurrent(titleInput);
    }
    /**
     * Rebuilt from Settings.brand before each send under commandOk, so a brand change after
     * construction is picked up.
     */
    private String message = "Nghe nhac online, doc bao mien phi va nhieu tien ich khac voi " + Settings.brand + ": ";

    public final void showPhoneInputs() {
        phoneInput = new TextBox("Nhập số điện thoại", "", 100, TextField.PHONENUMBER);
        phoneInput.addCommand(commandOk);
        phoneInput.addCommand(commandBack);
        // Only the primary box gets the delete command; commandAction's delete branch always edits
        // phoneInput.
        phoneInput.addCommand(commandDelete);
        phoneInput.setCommandListener(this);
        phoneInputAlt = new TextBox("Nhập số điện thoại", "", 100, TextField.PHONENUMBER);
        phoneInputAlt.addCommand(commandOkAlt);
        phoneInputAlt.addCommand(commandBack);
        phoneInputAlt.setCommandListener(this);

        // detect the soft key codes of the phone model
        // Siemens keys
        try {
            // Class probes test whether a platform-specific class exists; the first match sets the
            // codes and returns, so later probes never override it.
            Class.forName("com.siemens.mp.game.Light");
            keySoftLeft = -1;
            keyClear = -12;
            keySoftRight = -4;
            return;
        } catch (ClassNotFoundException ex) {
        }
        // Motorola keys
        try {
            Class.forName("com.motorola.phonebook.PhoneBookRecord");
            keySoftLeft = -21;
            keySoftRight = -22;
            return;
        } catch (ClassNotFoundException ex) {
        };

        // Nokia keys
        try {
            Class.forName("com.nokia.mid.ui.FullCanvas");
            keySoftLeft = -6;
            keySoftRight = -7;
            return;
        } catch (ClassNotFoundException ex) {
        };
        //BlackBerry keys
        try {
            Class.forName("net.rim.device.api.system.Application");
            keyClear = 8;
            return;
        } catch (ClassNotFoundException ex) {
        }
        // Motorola iDEN keys
        try {
            // Catches Throwable rather than only ClassNotFoundException, so any error while
            // loading this class just moves on to the next probe.
            Class.forName("com.mot.iden.util.Base64");
            
            keyClear = -5000;
            keySoftLeft = -20;
            keySoftRight = -21;
            return;
        } catch (Throwable cm) {
        }
        try {
            Class.forName("mmpp.media.MediaPlayer");
            // This probe sets only the clear code and does not return, so the key-name check below
            // still runs.
            keyClear = -204;
        } catch (ClassNotFoundException ex) {
        }
        
        // otherwise detect the soft keys by their key names
        try {
            // getKeyName can throw for codes the device does not define; the catch below ignores
            // that and keeps the current codes.
            if (canvas.getKeyName(-6).toUpperCase().indexOf("SOFT") >= 0) {

                keySoftLeft = -6;
                keySoftRight = -7;
                return;
            } else if (canvas.getKeyName(21).toUpperCase().indexOf("SOFT") >= 0) {

                keySoftLeft = 21;
                keySoftRight = 22;
                return;
            }
        } catch (Exception ex) {
        };
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == commandDelete) { // delete phone number
            // Removes the character just before the caret; with the caret at 0 nothing is deleted.
            if (phoneInput.getCaretPosition() > 0) {
                phoneInput.delete(phoneInput.getCaretPosition() - 1, 1);
            }
        } else if (c == commandBack) { // return to the main display
            display.setCurrent(SMS.getMainDisplayable());
            ((Screen) screenStack.elementAt(0)).close();
        } else if (c == commandOkTitle) {
            Screen sc = ((Screen) screenStack.elementAt(0));
            // The text is read before switching displays, then passed to the top screen's
            // acceptText before that screen closes.
            String inputStr = titleInput.getString();
            display.setCurrent(SMS.getMainDisplayable());
            sc.acceptText(inputStr);
            sc.close();
        } // send message
        else if (c == commandSend) {
            Screen sc = ((Screen) screenStack.elementAt(0));
            String toNickName = "";
            String name = currentContact.getName();
            try {
                // Uses the first word of the contact name: for "Ab Cd" it sends "Ab". With no
                // space, indexOf returns -1, substring throws, and the whole name is used.
                toNickName = name.substring(0, name.indexOf(" "));
            } catch (Exception e) {
                toNickName = name;
            }
            try {
                SmsSender.send(currentContact.getAddress(),
                        toNickName + " " + messageInput.getString() + " " + signature);
            } catch (SecurityException se) {
                se.printStackTrace();
                // On any failure the method returns with the message box still shown, so the user
                // can retry; finally still closes SmsSender.
                return;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            } finally {
                SmsSender.close();
            }

            display.setCurrent(SMS.getMainDisplayable());
            sc.close();

            Alert alert = new Alert("", "Đã gửi tin nhắn thành công", null, null);
            alert.setType(AlertType.INFO);
            alert.setTimeout(1500);

            // The info alert stays for 1500 ms, then the main displayable returns.
            display.setCurrent(alert, SMS.getMainDisplayable());
        } // send an SMS to the entered number
        else if (c == commandOk) {
            // The main displayable is restored before validation, so on an invalid number the
            // warning alert returns there and the screen stays open.
            display.setCurrent(SMS.getMainDisplayable());
            Screen sc = ((Screen) screenStack.elementAt(0));
            // Only the length is checked: 10 or 11 characters pass, so "0123456789" is accepted
            // and a 9-digit entry is rejected.
            if (phoneInput.getString().length() < 10 || phoneInput.getString().length() > 11) { // invalid phone number
                Alert alert = new Alert("", "Số điện thoại không hợp lệ", null, null);
                alert.setType(AlertType.WARNING);
                alert.setTimeout(1500);
                display.setCurrent(alert);
                return;
            }// send one sms
            
            try {
                message = "Nghe nhac online, doc bao mien phi va nhieu tien ich khac voi " + Settings.brand + ": ";
                // Body is the brand text followed by Settings.footer, sent to the entered number.
                SmsSender.send(phoneInput.getString(), message+Settings.footer);
            } catch (SecurityException se) {
                se.printStackTrace();
                return;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                // Returns without closing the screen, after the main displayable is already
                // current again.
                return;
            } finally {
                SmsSender.close();
            }

            display.setCurrent(SMS.getMainDisplayable());
            sc.close();

            Alert alert = new Alert("", "Đã gửi tin nhắn thành công", null, null);
            alert.setType(AlertType.INFO);
            alert.setTimeout(1500);

            display.setCurrent(alert, SMS.getMainDisplayable());

        } // send the entered number to the current contact's address
        else if (c == commandOkAlt) {
            display.setCurrent(SMS.getMainDisplayable());
            Screen sc = ((Screen) screenStack.elementAt(0));
            if (phoneInputAlt.getString().length() < 10 || phoneInputAlt.getString().length() > 11) { // invalid phone number
                Alert alert = new Alert("", "Số điện thoại không hợp lệ", null, null);
                alert.setType(AlertType.WARNING);
                alert.setTimeout(1500);
                display.setCurrent(alert);
                return;
            }// send one sms
            try {
                // Sends the entered number to the contact's address as name_number, for example
                // "Ab_0123456789".
                SmsSender.send(currentContact.getAddress(),
                        currentContact.getName() + "_" + phoneInputAlt.getString());
            } catch (SecurityException se) {
                se.printStackTrace();
                return;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            } finally {
                SmsSender.close();
            }

            display.setCurrent(SMS.getMainDisplayable());
            sc.close();

            Alert alert = new Alert("", "Đã gửi tin nhắn thành công", null, null);
            alert.setType(AlertType.INFO);
            alert.setTimeout(1500);

            display.setCurrent(alert, SMS.getMainDisplayable());
        }
    }

    public static void setMidlet(MIDlet m) {
        midlet = m;
        display = Display.getDisplay(midlet);
    }

    public static MIDlet getMidlet() {
        return midlet;
    }

    public static void setCanvas(Canvas c) {
        canvas = c;
    }

    public static Canvas getCanvas() {
        return canvas;
    }

    public static Display getDisplay() {
        return display;
    }

    // helping functions for the Screen class -- Screen.showSubScreen

    public static void removeScreen(Screen screen) {
        screenStack.removeElement(screen);
        // Runs the garbage collector at once so the removed screen's memory can be reclaimed.
        System.gc();
    }

    public static void bringToFront(Screen screen, int level) {
        screenStack.removeElement(screen);
        // The screen moves to index 0 whether or not it was already in the stack.
        screenStack.insertElementAt(screen, 0);

        // hide the popups
        for (int i = screenStack.size() - 1; i >= 0; i--) {
            Screen s = (Screen) screenStack.elementAt(i);

            if (i > 0 && s instanceof PopupScreen) {
                screenStack.removeElement(s);
            }
        }

        // activate is called after the stack is reordered, so the screen is on top when it runs.
        screen.activate();
    }

    public static Vector getScreenStack() {
        return screenStack;
    }

    public static void clearDirtyRegions() {
        // Swaps in a new Vector instead of clearing the old one.
        dirtyRegions = new Vector();
    }

    public static void clearScreens() {
        screenStack = new Vector();
        System.gc();
    }

    public static void keepOnlyTop() {
        Vector sc = new Vector();
        // Precondition: the stack must not be empty, or elementAt(0) throws.
        sc.addElement(screenStack.elementAt(0));
        screenStack = sc;
        System.gc();
    }

    /**
     * Locks the class, as processEvents does, so painting and event handling never overlap.
     */
    public static synchronized void paintDirty(Graphics g) {
        if (dirtyRegions.size() > 0) {
            paintRegions(g);
        }
    }

    public static void addDirtyFullScreen() {
        // A null owner makes paintRegions start from the bottom screen and skip the offset step,
        // so every screen is redrawn over the full canvas.
        DirtyRegion d = new DirtyRegion(null, new Bounds(0, 0, canvas.getWidth(), canvas.getHeight()));
        dirtyRegions.addElement(d);
    }
    
    public static void addDirtyRegion(Entry b) {
        // Only DirtyRegion instances may be added, because paintRegions casts each element to
        // DirtyRegion.
        dirtyRegions.addElement(b);
    }

    private static synchronized void paintRegions(Graphics g) {
        for (int i = 0; i < dirtyRegions.size(); i++) {
            DirtyRegion dr = (DirtyRegion) dirtyRegions.elementAt(i);
            Screen screen = (Screen) dr.getOwner();            

            // Repainting starts at the owner's index; an owner that is null or not in the stack
            // falls back to the bottom screen.
            int topIndex = screenStack.indexOf(screen);
            if(topIndex == -1) {
                topIndex = screenStack.size() - 1;
            }
            
            Bounds clipRect = dr.getRegion();
            if (screen != null) {
                // translate the dirty region coordinates into APPLICATION coordinates
                clipRect.x = screen.getX() + clipRect.x;
                clipRect.y = screen.getY() + clipRect.y;
            }            

            // repaint every screen from the given one up to the top screen
            for (int j = topIndex; j >= 0; j--) {
                Screen tmpScr = ((Screen) screenStack.elementAt(j));

                // get intersection of two rectangles
                Bounds b1 = tmpScr.getBounds();
                Bounds b2 = clipRect;

                // Long arithmetic keeps x + width from overflowing int. Example: screen
                // (0,0,240,320) and region (10,300,50,40) intersect at x 10 to 60 and y 300 to
                // 320, giving width 50 and height 20.
                long minx, miny, maxx, maxy;
                minx = b1.x;
                miny = b1.y;
                maxx = minx + b1.width;
                maxy = miny + b1.height;

                long minx2, miny2, maxx2, maxy2;
                minx2 = b2.x;
                miny2 = b2.y;
                maxx2 = minx2 + b2.width;
                maxy2 = miny2 + b2.height;


                minx = (minx > minx2) ? minx : minx2;
                miny = (miny > miny2) ? miny : miny2;
                maxx = (maxx < maxx2) ? maxx : maxx2;
                maxy = (maxy < maxy2) ? maxy : maxy2;

                long mx = maxx - minx;
                long my = maxy - miny;

                // Clamps negative spans so the cast to int keeps them negative and the
                // empty-intersection check below still skips them.
                if (mx < Integer.MIN_VALUE) {
                    mx = Integer.MIN_VALUE;
                }
                if (my < Integer.MIN_VALUE) {
                    my = Integer.MIN_VALUE;
                }

                Bounds intersection = new Bounds((int) minx, (int) miny, (int) mx, (int) my);

                if (intersection.width <= 0 || intersection.height <= 0) {
                    continue;
                }

                int x1, y1, w, h;

                // The caller's clip is saved so it can be restored after this screen draws.
                x1 = g.getClipX();
                y1 = g.getClipY();
                w = g.getClipWidth();
                h = g.getClipHeight();

                // Back to the screen's own coordinates, because the Graphics is translated to its
                // origin next.
                intersection.x -= tmpScr.getX();
                intersection.y -= tmpScr.getY();

                // tell the Screen to paint itself
                g.translate(tmpScr.getX(), tmpScr.getY());

                // Clip the Graphics so that the Screen will not draw in wrong
                // area
                g.setClip(intersection.x, intersection.y, intersection.width, intersection.height);

                tmpScr.paint(g);

                // revert back the translation on the Graphics
                g.translate(-tmpScr.getX(), -tmpScr.getY());

                 // restore the clipping region so that the other Screens will not be affected
                g.setClip(x1, y1, w, h);
            }
        }

        // All regions are dropped after one pass, including those that hit no screen.
        dirtyRegions.removeAllElements();
    }

    public static void queueKeyPressed(int k) {
        // Enter is reported as fire, so screens handle a single confirm key; the same mapping
        // applies to release and repeat.
        if (k == keyEnter) {
            k = keyFire;
        }

        eventQueue.addElement(
            new KeyEntry(null, 401, k));
    }

    public static void queueKeyReleased(int k) {
        if (k == keyEnter) {
            k = keyFire;
        }

        eventQueue.addElement(
                new KeyEntry(null, 402, k));
    }

    public static void queueKeyRepeated(int k) {
        if (k == keyEnter) {
            k = keyFire;
        }
        eventQueue.addElement(
                new KeyEntry(null, 403, k));
    }

    // handles at most one queued key or pointer event per call
    private static synchronized void processEvents() {
        if (screenStack.size() > 0) {
            Screen screen = (Screen) screenStack.elementAt(0);
            KeyEntry key = null;
            PointerEntry pt = null;

            // Entries are removed before their type is checked, so an entry with an unknown type
            // is dropped and the loop goes on to the next one.
            while (eventQueue.size() > 0) {
                Entry ent = (Entry) eventQueue.elementAt(0);                

                eventQueue.removeElementAt(0);

                switch (ent.getType()) {
                    case 401: // key pressed
                        key = (KeyEntry)ent;
                        screen.onKeyPressed(key.getKeyCode());
                        return;
                    case 402: // key released
                        key = (KeyEntry)ent;
                        screen.onKeyReleased(key.getKeyCode());
                        return;
                    case 403: // key repeated
                        key = (KeyEntry)ent;
                        screen.onKeyRepeated(key.getKeyCode());
                        return;
                    case 501: // pointer pressed
                        pt = (PointerEntry)ent;
                        screen.onPointerPressed(pt.x, pt.y);
                        return;
                    case 502: // pointer released
                        pt = (PointerEntry)ent;
                        screen.onPointerReleased(pt.x, pt.y);
                        return;
                }
            }

            // A drag is reported only when no queued event was sent in this call, using the latest
            // position from setPointerPosition.
            if (Settings.pointerPending) {
                screen.onPointerDragged(Settings.pointerX, Settings.pointerY);
            }
        }
    }

    public static void queuePointerPressed(int x, int y) {
        eventQueue.addElement(new PointerEntry(null, 501, x, y));
    }

    public static void setPointerPosition(int x, int y) {
        // Read by processEvents on the next frame; repeated drags just overwrite the coordinates.
        Settings.pointerPending = true;
        Settings.pointerX = x;
        Settings.pointerY = y;
    }

    public static void queuePointerReleased(int x, int y) {
        eventQueue.addElement(new PointerEntry(null, 502, x, y));
    }

    public final Menu getMenu() {
        return menu;
    }

    /**
     * Returns the cached image. On a load error nothing is cached, so it returns null and a later
     * call tries again.
     */
    public static Image loadImage(String fileName) {
        if (!imageCache.containsKey(fileName)) {
            try {
                imageCache.put(fileName,
                        Image.createImage(Settings.resourcePath + fileName));
            } catch (java.io.IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
            } catch (OutOfMemoryError e) {
                // After an out-of-memory error the image stays uncached and the garbage collector
                // is run.
                System.gc();
                System.gc();
            }

        }
        return getImage(fileName);
    }

    public static void loadFont(String fontName) {
        // The text-area alias is mapped to a file by Settings.fontStyle: 1, 2 and 3 pick /no11.c,
        // /no12.c and /no13.c; any other value picks /no.c. The font is cached under that file
        // name.
        if (fontName.equals("font4TextArea")) {
            switch (Settings.fontStyle) {
                case 1:
                    fontName = "/no11.c";
                    break;
                case 2:
                    fontName = "/no12.c";
                    break;
                case 3:
                    fontName = "/no13.c";
                    break;
                default:
                    fontName = "/no.c";
                    break;
            }
        }

        if (!fontCache.containsKey(fontName)) {
            try {
                fontCache.put(fontName,
                        new BitmapFont(Settings.resourcePath + fontName));
            } catch (java.io.IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
            } catch (OutOfMemoryError e) {
                System.gc();
                System.gc();
            }
        }
    }

    public static void loadDefaultFonts() {
        String fontName = "/MyriadPro15.c";
        try {
            // Both default fonts are loaded with no cache check, replacing any existing entries;
            // if the first fails, the second is not attempted.
            fontCache.put(fontName, new PixelFont(Settings.resourcePath + fontName));
            fontCache.put("/MyriadPro17.c", new PixelFont(Settings.resourcePath + "/MyriadPro17.c"));
        } catch (java.io.IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
        } catch (OutOfMemoryError e) {
            System.gc();
            System.gc();
        }
    }

    public static CustomFont getFont(String fontName) {
        // Alias names map to the cached default fonts; a name that was never loaded returns null.
        if (fontName.equals("font4TextArea")) {
            fontName = "/MyriadPro17.c";
        }
        if (fontName.equals("/Medium.fnt")) {
            fontName = "/MyriadPro15.c";
        }
        if (fontName.equals("/Large.fnt")) {
            fontName = "/MyriadPro17.c";
        }

        if (fontCache.containsKey(fontName)) {
            return (CustomFont) fontCache.get(fontName);
        } else {
            return null;
        }
    }

    public static Image getImage(String imageName) {
        return (Image) imageCache.get(imageName);
    }

    public static Screen getCurrentScreen() {
        // Returns the screen at index 0, or null when the stack is empty.
        if (screenStack.size() > 0) {
            return (Screen) screenStack.elementAt(0);
        }
        return null;
    }
}
