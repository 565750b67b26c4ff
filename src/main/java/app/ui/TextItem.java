/*
 * Lays out and paints a sequence of colored text runs and image runs in a fixed width. Each run
 * takes two slots in runs, so flow steps by two and reads the color or the code from the slot
 * after it. layoutAt and paint both call flow: once with no Graphics to measure, once to draw. As
 * a result the painted lines fall exactly where the measured height assumed.
 */
package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Text wrapped at word ends, with inline images. "\n" breaks a line.
 */
public class TextItem extends Component {
    /**
     * Shared by every TextItem; lines are never shorter than this, even with a smaller font.
     */
    private static int minLineHeight;
    /**
     * Pairs: a String with its color as an Integer, or an Image with its code.
     */
    final Vector runs = new Vector();

    public TextItem(Container display) {
        super(display);
    }

    public static void setMinLineHeight(int height) {
        minLineHeight = height;
    }

    public void setText(String text) {
        runs.removeAllElements();
        // Replaces all runs, images included, with one run in the label color.
        appendText(text, Theme.labelColor);
    }

    public void appendText(String text, int color) {
        runs.addElement(text);
        runs.addElement(new Integer(color));
        invalidate();
    }

    public void appendImage(Image image, String code) {
        runs.addElement(image);
        runs.addElement(code);
        invalidate();
    }

    int layoutAt(int width) {
        super.layoutAt(width);
        return flow(null, 0, 0, width);
    }

    void paint(Graphics g) {
        flow(g, left, top, width);
    }

    /**
     * Lays the runs out in the width, painting them when g is set, and answers their height.
     */
    final int flow(Graphics g, int x0, int y0, int width) {
        Font font = UiRoot.font;
        int lineHeight = Math.max(font.getHeight(), minLineHeight);
        int x = 0;
        int y = 0;
        for (int i = 0; i < runs.size(); i += 2) {
            Object run = runs.elementAt(i);
            if (run instanceof Image) {
                Image image = (Image) run;
                // Wraps only when something already sits on the line, so an image wider than the
                // width stays alone on its line and overflows.
                if (x > 0 && x + image.getWidth() > width) {
                    x = 0;
                    y += lineHeight;
                }
                if (g != null) {
                    g.drawImage(image, x0 + x, y0 + y, Graphics.LEFT | Graphics.TOP);
                }
                x += image.getWidth();
                continue;
            }
            String text = (String) run;
            int p = 0;
            while (p < text.length()) {
                int q = p;
                // A word runs up to a space or newline; a following space is kept with it below so
                // its width counts.
                while (q < text.length() && text.charAt(q) != ' ' && text.charAt(q) != '\n') {
                    q++;
                }
                if (q < text.length() && text.charAt(q) == ' ') {
                    q++;
                }
                String word = text.substring(p, q);
                int wordWidth = font.stringWidth(word);
                // A word too long for the width is never split. With width 100, x at 80 and "there
                // " 30 wide, the word moves to the next line at x 0.
                if (x > 0 && x + wordWidth > width) {
                    x = 0;
                    y += lineHeight;
                }
                if (g != null) {
                    g.setColor(((Integer) runs.elementAt(i + 1)).intValue());
                    g.setFont(font);
                    g.drawString(word, x0 + x, y0 + y, Graphics.LEFT | Graphics.TOP);
                }
                x += wordWidth;
                // The newline is consumed here, so "a\nb" gives two lines without drawing the
                // break character.
                if (q < text.length() && text.charAt(q) == '\n') {
                    x = 0;
                    y += lineHeight;
                    q++;
                }
                p = q;
            }
        }
        // Counts the line being filled, so one line gives lineHeight; an item holding only empty
        // text still reports one line.
        return runs.isEmpty() ? 0 : y + lineHeight;
    }
}
