/*
 * Stand-in for MicroEmulator 2.0.4's own J2SEDisplayGraphics, the MIDP Graphics that draws on the
 * emulator's AWT images. The jar's version writes drawRGB pixels straight into the image, at
 * untranslated coordinates, outside the clip and without blending their alpha, so a font drawn
 * pixel by pixel (PixelFont) lands in the corner of the screen. This one, ahead of the
 * microemulator jar on the run and test classpath, draws everything through the AWT Graphics2D,
 * which holds the translation and the clip. Not part of the product.
 */
package org.microemu.device.j2se;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.microemu.device.DeviceFactory;
import org.microemu.device.DisplayGraphics;
import org.microemu.device.MutableImage;

public class J2SEDisplayGraphics extends Graphics implements DisplayGraphics {
    private final Graphics2D g;
    private final MutableImage image;
    private int color = 0;
    private Font font = Font.getDefaultFont();
    // the clip in translated coordinates
    private Rectangle clip;

    public J2SEDisplayGraphics(Graphics2D g, MutableImage image) {
        this.g = g;
        this.image = image;
        clip = g.getClipBounds();
        if (clip == null) {
            clip = new Rectangle(0, 0, image.getWidth(), image.getHeight());
            g.setClip(clip);
        }
        setFont(font);
    }

    public MutableImage getImage() {
        return image;
    }

    public Graphics2D getGraphics() {
        return g;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int rgb) {
        color = rgb & 0xffffff;
        g.setColor(new Color(color));
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
        J2SEFontManager fonts = (J2SEFontManager) DeviceFactory.getDevice().getFontManager();
        g.setFont(((J2SEFont) fonts.getFont(font)).getFont());
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, fonts.getAntialiasing()
                ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    public void translate(int x, int y) {
        super.translate(x, y);
        g.translate(x, y);
        clip.translate(-x, -y);
    }

    public void clipRect(int x, int y, int width, int height) {
        clip = clip.intersection(new Rectangle(x, y, width, height));
        g.setClip(clip);
    }

    public void setClip(int x, int y, int width, int height) {
        clip = new Rectangle(x, y, width, height);
        g.setClip(clip);
    }

    public int getClipX() {
        return clip.x;
    }

    public int getClipY() {
        return clip.y;
    }

    public int getClipWidth() {
        return Math.max(clip.width, 0);
    }

    public int getClipHeight() {
        return Math.max(clip.height, 0);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public void drawRect(int x, int y, int width, int height) {
        g.drawRect(x, y, width, height);
    }

    public void fillRect(int x, int y, int width, int height) {
        g.fillRect(x, y, width, height);
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        g.drawArc(x, y, width, height, startAngle, arcAngle);
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        g.fillArc(x, y, width, height, startAngle, arcAngle);
    }

    public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
        g.fillPolygon(new int[] { x1, x2, x3 }, new int[] { y1, y2, y3 }, 3);
    }

    // the left x of a box of the given width placed by anchor at x
    private static int left(int x, int width, int anchor) {
        if ((anchor & HCENTER) != 0) {
            return x - width / 2;
        }
        return (anchor & RIGHT) != 0 ? x - width : x;
    }

    private static int top(int y, int height, int anchor) {
        if ((anchor & VCENTER) != 0) {
            return y - height / 2;
        }
        return (anchor & BOTTOM) != 0 ? y - height : y;
    }

    public void drawString(String str, int x, int y, int anchor) {
        java.awt.FontMetrics metrics = g.getFontMetrics();
        int baseline = y;
        if ((anchor & BASELINE) == 0) {
            baseline = top(y, metrics.getAscent() + metrics.getDescent(), anchor) + metrics.getAscent();
        }
        g.drawString(str, left(x, metrics.stringWidth(str), anchor), baseline);
    }

    private static java.awt.Image awtImage(Image img) {
        if (img instanceof J2SEImmutableImage) {
            return ((J2SEImmutableImage) img).getImage();
        }
        return ((J2SEMutableImage) img).getImage();
    }

    /**
     * MIDP's Graphics.drawImage throws IllegalArgumentException for an invalid anchor such as one
     * with BASELINE. This stub makes no such check and places the image by its horizontal and
     * vertical bits alone.
     */
    public void drawImage(Image img, int x, int y, int anchor) {
        g.drawImage(awtImage(img), left(x, img.getWidth(), anchor), top(y, img.getHeight(), anchor), null);
    }

    public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform,
            int xDest, int yDest, int anchor) {
        AffineTransform turn = new AffineTransform();
        boolean swap = transform == Sprite.TRANS_ROT90 || transform == Sprite.TRANS_ROT270
                || transform == Sprite.TRANS_MIRROR_ROT90 || transform == Sprite.TRANS_MIRROR_ROT270;
        int w = swap ? height : width;
        int h = swap ? width : height;
        turn.translate(left(xDest, w, anchor), top(yDest, h, anchor));
        // An invalid transform value falls through this switch and draws the region unturned,
        // whereas MIDP's drawRegion throws IllegalArgumentException for it.
        switch (transform) {
            case Sprite.TRANS_ROT90: turn.translate(w, 0); turn.rotate(Math.PI / 2); break;
            case Sprite.TRANS_ROT180: turn.translate(w, h); turn.rotate(Math.PI); break;
            case Sprite.TRANS_ROT270: turn.translate(0, h); turn.rotate(-Math.PI / 2); break;
            case Sprite.TRANS_MIRROR: turn.translate(w, 0); turn.scale(-1, 1); break;
            case Sprite.TRANS_MIRROR_ROT90: turn.translate(w, h); turn.rotate(Math.PI / 2); turn.scale(-1, 1); break;
            case Sprite.TRANS_MIRROR_ROT180: turn.translate(0, h); turn.scale(1, -1); break;
            case Sprite.TRANS_MIRROR_ROT270: turn.rotate(Math.PI / 2); turn.scale(1, -1); break;
        }
        AffineTransform saved = g.getTransform();
        g.transform(turn);
        g.drawImage(awtImage(src), 0, 0, width, height, xSrc, ySrc, xSrc + width, ySrc + height, null);
        g.setTransform(saved);
    }

    // the pixels are blended by their alpha when processAlpha is set, else drawn opaque
    public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height,
            boolean processAlpha) {
        if (width <= 0 || height <= 0) {
            return;
        }
        BufferedImage pixels = new BufferedImage(width, height,
                processAlpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        pixels.setRGB(0, 0, width, height, rgbData, offset, scanlength);
        g.drawImage(pixels, x, y, null);
    }

    public void copyArea(int xSrc, int ySrc, int width, int height, int xDest, int yDest, int anchor) {
        // MIDP's copyArea throws IllegalStateException when the Graphics draws on the display, and
        // IllegalArgumentException for an invalid anchor. This stub checks neither and copies in
        // every case.
        g.copyArea(xSrc, ySrc, width, height, left(xDest, width, anchor) - xSrc, top(yDest, height, anchor) - ySrc);
    }
}
