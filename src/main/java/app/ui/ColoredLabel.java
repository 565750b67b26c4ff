/*
 * Label that repaints with the theme's label colours on every paint, using the highlight colour
 * while highlighted.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public class ColoredLabel extends Label {
    public int borderWidth;
    public int borderHeight;
    public int borderRadius;
    boolean highlighted = false;

    public ColoredLabel(String text) {
        super(text, null);
    }

    public final void paintLabel(Graphics g, int width, int x, int y) {
        this.textColor = this.highlighted ? Theme.highlightColor : Theme.labelColor;
        // The background is reset to the theme value before each paint, overriding any colour set
        // elsewhere.
        if (this.backgroundColor != Theme.labelBackground) {
            this.backgroundColor = Theme.labelBackground;
        }

        super.paintLabel(g, width, x, y);
    }
}
