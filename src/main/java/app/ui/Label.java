/*
 * Paints one line of text, with an optional icon at the left centred on the row. The row height is
 * the taller of the font and the icon, plus 2.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One line: an optional icon, then the text. A backgroundColor of -1 paints no background.
 */
public class Label extends Component {
    String text;
    Image icon;
    public int textColor = Theme.labelColor;
    public int backgroundColor = -1;

    public Label(String text, Image icon) {
        super(null);
        this.text = text;
        this.icon = icon;
    }

    int layoutAt(int width) {
        super.layoutAt(width);
        return Math.max(UiRoot.font.getHeight(), icon == null ? 0 : icon.getHeight()) + 2;
    }

    void paint(Graphics g) {
        paintLabel(g, width, left, top);
    }

    /**
     * Position and width come from the arguments, but the height is the label's own.
     */
    public void paintLabel(Graphics g, int width, int x, int y) {
        if (backgroundColor != -1) {
            g.setColor(backgroundColor);
            g.fillRect(x, y, width, height);
        }
        if (icon != null) {
            g.drawImage(icon, x + 2, y + height / 2, Graphics.LEFT | Graphics.VCENTER);
            // After the icon, the text moves right by the icon width plus 2.
            x += icon.getWidth() + 2;
        }
        g.setColor(textColor);
        g.setFont(UiRoot.font);
        g.drawString(text, x + 2, y + 1, Graphics.LEFT | Graphics.TOP);
    }
}
