package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * One piece of the screen. left and top are in its parent's content coordinates, and the
 * component paints itself there.
 */
public class Component {
    public static UiRoot root;

    public boolean ready = true;
    public boolean sized;
    public int left;
    public int top;
    public int width;
    public int height;

    Container parent;
    boolean focusable = true;
    /**
     * The size that setSize fixed. -1 leaves that side to the layout.
     */
    int fixedWidth = -1;
    int fixedHeight = -1;

    public Component(Container parent) {
        this.parent = parent;
    }

    public boolean isFocused() {
        return parent != null && parent.focused == this && parent.isFocused();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getScreenX() {
        return parent == null ? left : parent.getScreenX() + left;
    }

    public int getScreenY() {
        return parent == null ? top : parent.getScreenY() - parent.scrollY + top;
    }

    public void setSize(int width, int height) {
        if (width != -1) {
            this.fixedWidth = this.width = width;
        }
        if (height != -1) {
            this.fixedHeight = this.height = height;
        }
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void repaint() {
        if (root != null) {
            root.repaint();
        }
    }

    /**
     * Asks for a new layout before the next paint.
     */
    void invalidate() {
        if (root != null) {
            root.dirty = true;
            root.repaint();
        }
    }

    /**
     * Lays the component out at the given width and answers the height its content needs.
     */
    int layoutAt(int width) {
        this.width = width;
        sized = true;
        return 0;
    }

    void paint(Graphics g) {
    }

    /**
     * Answers true when the component took the key.
     */
    boolean keyDown(int keyCode) {
        return false;
    }
}
