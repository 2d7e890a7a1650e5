/*
 * Tests the fonts, the image cache and dirty-region painting on the emulator's display without the
 * frame loop. start gives MainController a canvas and the default fonts once for the whole class.
 * Each test then draws into an off-screen image from blank and checks pixels with the Emulator
 * helpers. The second test stacks two screens and checks that paintDirty repaints only the queued
 * regions, each in its owner's coordinates.
 */
package sms;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.BitmapFont;
import unnamed.Bounds;
import unnamed.CustomFont;
import unnamed.DirtyRegion;
import unnamed.PixelFont;
import unnamed.Screen;

// the fonts and the dirty-region painting, on MicroEmulator's display without the frame loop
public class DisplayTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start("unnamed.hack", null);
        MainController.setCanvas(new GameCanvas());
        MainController.loadDefaultFonts();
    }

    /**
     * The image starts white, so any other colour must come from the drawing under test.
     */
    private static Image blank(int w, int h) {
        Image image = Image.createImage(w, h);
        Graphics g = image.getGraphics();
        g.setColor(0xffffff);
        g.fillRect(0, 0, w, h);
        return image;
    }

    @Test
    public void fontsLoadAndDrawTextWhereTheGraphicsIsTranslated() throws Exception {
        CustomFont medium = MainController.getFont("/Medium.fnt");
        assertTrue(medium instanceof PixelFont);
        // The default font is registered under both names and returns the same object.
        assertSame(medium, MainController.getFont("/MyriadPro15.c"));
        assertEquals(15, medium.getHeight());
        assertEquals(17, MainController.getFont("/Large.fnt").getHeight());
        assertNull(MainController.getFont("/missing.c"));

        Image image = blank(120, 40);
        Graphics g = image.getGraphics();
        // After the translate, text drawn at 0, 0 starts at x 30, so the loop below expects column
        // 29 to stay white.
        g.translate(30, 10);
        // the marker sets the colour and takes no width
        medium.drawString(g, "\u0109ff0000Mời bạn bè", 0, 0);
        // More than 20 red pixels show that the marker's colour took effect.
        assertTrue(Emulator.count(image, 0xff0000) > 20);
        // The width with the marker and its colour digits skipped must equal the plain text's
        // width.
        assertEquals(medium.stringWidth("Mời bạn bè"), medium.stringWidthSpaced("\u0109ff0000Mời bạn bè", '\u0109', (byte) 7));
        for (int y = 0; y < 40; y++) {
            assertEquals(0xffffff, Emulator.pixel(image, 29, y));
        }
        // a character outside the map takes no room; Ð is measured as Đ
        assertEquals(0, medium.charWidth('\u4e00'));
        assertEquals(medium.charWidth('Đ'), medium.charWidth('Ð'));

        // images are cached by name; a missing one is not
        Image radio = MainController.loadImage("/icon/radio.png");
        assertEquals(24, radio.getWidth());
        assertSame(radio, MainController.loadImage("/icon/radio.png"));
        assertNull(MainController.loadImage("/icon/missing.png"));

        // After the text area font is loaded, the name /no.c resolves to a BitmapFont.
        MainController.loadFont("font4TextArea");
        CustomFont small = MainController.getFont("/no.c");
        assertTrue(small instanceof BitmapFont);
        image = blank(60, 20);
        g = image.getGraphics();
        g.setColor(0x0000ff);
        small.drawString(g, "Chữ ký", 0, 0);
        assertTrue(Emulator.count(image, 0x0000ff) > 20);
        // a font without Đ draws and measures Ð as a missing character
        BitmapFont space = new BitmapFont("/space.c");
        space.drawString(g, "Ð ", 0, 0);
        // Both characters together measure 3 pixels in this font.
        assertEquals(3, space.stringWidth("Ð "));
    }

    /**
     * Fills the whole screen with one colour, so a pixel shows which screen painted it.
     */
    static class Solid extends Screen {
        private final int color;

        Solid(int color) {
            this.color = color;
        }

        public void paint(Graphics g) {
            g.setColor(color);
            g.fillRect(0, 0, width, height);
        }
    }

    @Test
    public void dirtyRegionsRepaintTheirScreenAndTheScreensAboveIt() throws Exception {
        Solid bottom = new Solid(0x0000ff);
        // The top screen resizes to 50 by 50 at 10, 10 whatever the canvas size, so it covers 10
        // to 59 on both axes.
        Solid top = new Solid(0xff0000) {
            public void resize(int w, int h) {
                super.resize(50, 50);
                setPosition(10, 10);
            }
        };
        Screen.showSubScreen(bottom);
        Screen.showSubScreen(top);
        assertSame(top, MainController.getCurrentScreen());

        Image image = blank(100, 100);
        // Clearing the queue first means only the full-screen region below is painted.
        MainController.clearDirtyRegions();
        MainController.addDirtyFullScreen();
        MainController.paintDirty(image.getGraphics());
        assertEquals(0x0000ff, Emulator.pixel(image, 5, 5));
        assertEquals(0xff0000, Emulator.pixel(image, 59, 59));
        // Pixel 59 is the last one inside the top screen and 60 is the first outside it.
        assertEquals(0x0000ff, Emulator.pixel(image, 60, 60));

        // a region of the top screen is in its own coordinates, and only that area is painted
        image = blank(100, 100);
        // The region 0, 0, 10, 10 in the top screen's coordinates lands at 10 to 19 on the canvas,
        // so 15, 15 turns red and 25, 25 stays white.
        MainController.addDirtyRegion(new DirtyRegion(top, new Bounds(0, 0, 10, 10)));
        MainController.paintDirty(image.getGraphics());
        assertEquals(0xff0000, Emulator.pixel(image, 15, 15));
        assertEquals(0xffffff, Emulator.pixel(image, 25, 25));
        assertEquals(0xffffff, Emulator.pixel(image, 5, 5));

        // closing the top screen repaints what it covered from the screen below
        top.close();
        // close queues the top screen's bounds as a canvas region, so the bottom screen repaints
        // 25, 25 blue, while 5, 5 lies outside the region and stays white.
        MainController.paintDirty(image.getGraphics());
        assertEquals(0x0000ff, Emulator.pixel(image, 25, 25));
        assertEquals(0xffffff, Emulator.pixel(image, 5, 5));
        assertSame(bottom, MainController.getCurrentScreen());
    }
}
