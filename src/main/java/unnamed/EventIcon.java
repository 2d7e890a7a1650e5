/*
 * Renders one match-event row: a delimited string is parsed into a type and three text parts, the
 * type picks an image or a filled coloured rectangle, and the text sits right of a 20-pixel icon
 * column. The constructor chooses one or two text lines by measuring the plain text against the
 * remaining width; paint uses that mode to centre icon and text vertically.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sms.MainController;

public final class EventIcon extends Component {
    private Image icon = null;

    private byte eventType = 0;// 0 goal, 1 yellow, 2 red, 4 sub

    private String line1 = "", line2 = "", line3 = "", line4 = "";

    private byte layoutMode = 1;// 1: one line, 2: two lines

    private int iconWidth = 20;

    private Size size = new Size(8, 15);

    private int lineHeight;

    public EventIcon(String stringLine, int width, int height, int x) {
        // Field 0 is the type; fields 1 to 3 fill line2, line3 and line4. Failures are swallowed:
        // with under two fields nothing is set and eventType stays 0, giving the goal icon; a
        // non-numeric type leaves line2 set but line3 and line4 empty.
        try {
            String strArr[] = StringUtil.split(stringLine, "\u2020", false);

            this.line2 = strArr[1];
            this.eventType = Byte.parseByte(strArr[0]);
            this.line3 = strArr[2];
            this.line4 = strArr[3];
        } catch (Exception e) {
        }
        this.height = height;
        this.lineHeight = height;
        this.width = width;
        this.x = x;
        line1 = "\u0109cccccc(" + line3 + ") " + '\u0109' + "000000" + line2
                + " " + line4;
        // if the whole text doesn't fit, line4 moves to a second line
        if (TextUtil.stringWidth("(" + line3 + ") " + line2 + " " + line4) > (width - iconWidth)) {
            line1 = "\u0109cccccc(" + line3 + ") " + '\u0109' + "000000" + line2;
            layoutMode = 2;
            // Two-line mode doubles the height. lineHeight keeps the original single-line value and
            // is used for centering the icon.
            this.height <<= 1;
        }

        if (eventType == 0) {
            icon = MainController.loadImage("/icon/ball.png");
        }
        if (eventType == 4) {
            icon = MainController.loadImage("/icon/substitution.png");
        }
    }

    public final void paint(Graphics g) {
        if (eventType == 0) {// pinta bola golo
            g.drawImage(icon, iconWidth >> 1, lineHeight >> 1,
                    Graphics.VCENTER | Graphics.HCENTER);

        } else if (eventType == 4) {// pinta substitution
            g.drawImage(icon, iconWidth >> 1, lineHeight >> 1,
                    Graphics.VCENTER | Graphics.HCENTER);
        } else if (eventType == 1) {// cartao amarelo

            g.setColor(0xfff000);
            if (this.layoutMode == 1) {
                // Shift binds looser than minus: x is (20 - 8) >> 1 = 6 and, at height 30, y is
                // (30 - 15) >> 1 = 7, centring the 8 by 15 rectangle.
                g.fillRect(iconWidth - size.getWidth() >> 1, height
                        - size.getHeight() >> 1, size.getWidth(), size
                        .getHeight());
            } else {
                g.fillRect(iconWidth - size.getWidth() >> 1, (height >> 1)
                        - size.getHeight() >> 1, size.getWidth(), size
                        .getHeight());
            }

        } else if (eventType == 2) {// cartao vermelho
            g.setColor(0xff0000);
            if (this.layoutMode == 1) {
                g.fillRect(iconWidth - size.getWidth() >> 1, height
                        - size.getHeight() >> 1, size.getWidth(), size
                        .getHeight());
            } else {
                g.fillRect(iconWidth - size.getWidth() >> 1, (height >> 1)
                        - size.getHeight() >> 1, size.getWidth(), size
                        .getHeight());
            }
        }
        // draw text
        if (this.layoutMode == 1) {
            TextUtil.drawString(g, line1, iconWidth, height - TextUtil.fontHeight() >> 1);
        } else {// 2 lines
            TextUtil.drawString(g, line1, iconWidth, (height >> 1)
                    - TextUtil.fontHeight() >> 1);
            g.setColor(0);
            TextUtil.drawString(g, line4, iconWidth, ((height >> 1)
                    - TextUtil.fontHeight() >> 1)
                    + (height >> 1));
        }
    }
}
