/*
 * A non-focusable bar in the label colors; a new icon invalidates the layout, while new text only
 * repaints in the current layout.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class StatusBar extends Label {
    public StatusBar(Container display) {
        super("", null);
        focusable = false;
        backgroundColor = Theme.labelBackground;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }
}
