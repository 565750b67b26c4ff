/*
 * Base for screens and panels. layoutAt measures the children with the layout, lets a subclass
 * adjust them in layoutContent, places them again and clamps the scroll offset to the new content
 * height. paint clips to the container, shifts the origin by scrollY, paints only the children
 * that overlap the view, and restores the caller's clip. A key goes to the focused child first; if
 * the child does not take it, the key moves the focus or scrolls.
 */
package app.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Holds children placed by a layout, scrolls them, and moves the focus among the focusable ones
 * with up and down.
 */
public class Container extends Component {
    final Vector children = new Vector();
    /**
     * The child that gets keys first. add sets it to the first focusable child added, and it is
     * null in a container with no focusable child.
     */
    Component focused;
    private final Layout layout;
    int paddingX = 2;
    int paddingY = 2;
    int scrollY;
    int contentHeight;
    /**
     * setScrollbars stores only the vertical flag here.
     */
    private boolean scrollbar = true;

    public Container(Container parent, Layout layout) {
        super(parent);
        this.layout = layout;
    }

    public void add(Component child) {
        child.parent = this;
        children.addElement(child);
        if (focused == null && child.focusable) {
            focused = child;
        }
        invalidate();
    }

    public Vector getItems() {
        return children;
    }

    public void focus(Component child) {
        focused = child;
        scrollTo(child);
        repaint();
    }

    public void scrollToEnd() {
        // Shows the bottom of the content, using contentHeight from the last layout. Content no
        // taller than the container keeps scrollY at 0.
        scrollY = Math.max(0, contentHeight - height);
        repaint();
    }

    public void setPaddingX(int paddingX) {
        this.paddingX = paddingX;
    }

    public void setPaddingY(int paddingY) {
        this.paddingY = paddingY;
    }

    public void setScrollbars(boolean horizontal, boolean vertical) {
        this.scrollbar = vertical;
    }

    private void scrollTo(Component child) {
        // A child above the view, or taller than the view, is aligned to the top. A child below
        // the view is scrolled up just enough to show its bottom edge: height 100, scrollY 0,
        // child top 90 and height 20 give scrollY 10.
        if (child.top < scrollY || child.height > height) {
            scrollY = child.top;
        } else if (child.top + child.height > scrollY + height) {
            scrollY = child.top + child.height - height;
        }
    }

    int layoutAt(int width) {
        super.layoutAt(width);
        // The first pass measures each child. layoutContent may then change sizes, and the second
        // pass places the children with the stored heights and returns the content height.
        layout.arrange(this, width, true);
        layoutContent();
        contentHeight = layout.arrange(this, width, false);
        // Clamps to the range 0 to contentHeight - height. The outer max keeps 0 when the content
        // is shorter than the view.
        scrollY = Math.max(0, Math.min(scrollY, contentHeight - height));
        return contentHeight;
    }

    /**
     * Runs after the children are measured, before they are placed again with the sizes it set.
     */
    protected void layoutContent() {
    }

    void paint(Graphics g) {
        paintBase(g);
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        g.clipRect(left, top, width, height);
        // Moves the origin so the children, whose positions are in content coordinates, are drawn
        // shifted up by scrollY.
        g.translate(left, top - scrollY);
        for (int i = 0; i < children.size(); i++) {
            Component child = (Component) children.elementAt(i);
            if (child.top + child.height >= scrollY && child.top <= scrollY + height) {
                // Highlight is set again on each paint, so only the focused label of a focused
                // container is highlighted.
                if (child instanceof ColoredLabel) {
                    ((ColoredLabel) child).highlighted = child == focused && isFocused();
                }
                child.paint(g);
            }
        }
        // Undoes the translation exactly and restores the saved clip, so anything painted
        // afterwards is unaffected.
        g.translate(-left, scrollY - top);
        g.setClip(clipX, clipY, clipWidth, clipHeight);
        paintOverlay(g, isFocused());
    }

    protected void paintBase(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(left, top, width, height);
    }

    /**
     * Paints over the children: the scroll bar when the content is taller than the container.
     */
    protected void paintOverlay(Graphics g, boolean isSelected) {
        if (scrollbar && contentHeight > height && height > 0) {
            g.setColor(Theme.labelColor);
            // Thumb position and length scale by height/contentHeight. With height 100, content
            // 400 and scrollY 200, the thumb is 25 pixels long at top + 50.
            g.fillRect(left + width - 2, top + scrollY * height / contentHeight, 2, height * height / contentHeight);
        }
    }

    protected void onVisibilityChanged(boolean visible) {
        repaint();
    }

    protected void onFocusChanged(boolean focused) {
        repaint();
    }

    /**
     * The focused child gets the key first. Up and down it did not take move the focus, or scroll
     * where no other child can take it.
     */
    boolean keyDown(int keyCode) {
        if (focused != null && focused.keyDown(keyCode)) {
            return true;
        }
        if (keyCode != -1 && keyCode != -2) {
            return false;
        }
        int step = keyCode == -1 ? -1 : 1;
        // Searches from the focused child in the key's direction for the next focusable one. With
        // no focus, indexOf gives -1, so up finds nothing and down starts at index 0.
        for (int i = children.indexOf(focused) + step; i >= 0 && i < children.size(); i += step) {
            Component child = (Component) children.elementAt(i);
            if (child.focusable) {
                focus(child);
                return true;
            }
        }
        int oldScroll = scrollY;
        // With no focusable child that way, scrolls by one font height within the clamp. It
        // returns false at either end, so the caller can pass the key on.
        scrollY = Math.max(0, Math.min(scrollY + step * UiRoot.font.getHeight(), contentHeight - height));
        repaint();
        return scrollY != oldScroll;
    }
}
