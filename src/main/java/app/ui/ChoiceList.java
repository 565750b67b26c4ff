/*
 * Draws a vertical list of string options, each with a small box that is filled for the selected
 * one, and keeps one selected index. Up and down move that index within bounds; all other keys are
 * left to the caller.
 */
package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Options one under the other; up and down move the selection.
 */
public final class ChoiceList extends Component {
    private final Vector options = new Vector();
    /**
     * Index into options. clear resets it to 0, and it only points at an option while options is
     * not empty.
     */
    private int selected;

    public ChoiceList(Container display) {
        super(display);
    }

    public void clear() {
        options.removeAllElements();
        selected = 0;
        invalidate();
    }

    public void addOption(String option) {
        options.addElement(option);
        invalidate();
    }

    public Object getSelectedValue() {
        return options.isEmpty() ? null : options.elementAt(selected);
    }

    int layoutAt(int width) {
        super.layoutAt(width);
        // Each line takes the font height plus 2 pixels, so 3 options with a 14-pixel font need 48
        // pixels.
        return options.size() * (UiRoot.font.getHeight() + 2);
    }

    void paint(Graphics g) {
        int lineHeight = UiRoot.font.getHeight() + 2;
        g.setFont(UiRoot.font);
        for (int i = 0; i < options.size(); i++) {
            int y = top + i * lineHeight;
            g.setColor(i == selected ? Theme.highlightColor : Theme.labelColor);
            g.drawRect(left + 2, y + lineHeight / 2 - 3, 6, 6);
            if (i == selected) {
                g.fillRect(left + 4, y + lineHeight / 2 - 1, 3, 3);
            }
            g.drawString((String) options.elementAt(i), left + 12, y + 1, Graphics.LEFT | Graphics.TOP);
        }
    }

    boolean keyDown(int keyCode) {
        // Up (-1) steps back, down (-2) steps forward, and any other key gives no move. Returning
        // false at either end lets the container move the focus to a neighbour.
        int next = selected + (keyCode == -1 ? -1 : keyCode == -2 ? 1 : 0);
        if (next == selected || next < 0 || next >= options.size()) {
            return false;
        }
        selected = next;
        repaint();
        return true;
    }
}
