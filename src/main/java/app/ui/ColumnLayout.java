/*
 * Places the children in one column in two modes. Measuring calls each child's layoutAt at the
 * width less both side paddings; placing reuses the stored heights. A fixed height overrides both.
 */
package app.ui;

/**
 * Stacks the children top to bottom at the full width, with gap pixels between them.
 */
public class ColumnLayout extends Layout {
    private final int gap;

    public ColumnLayout() {
        this(2);
    }

    public ColumnLayout(int gap) {
        this.gap = gap;
    }

    int arrange(Container container, int width, boolean measure) {
        int y = container.paddingY;
        for (int i = 0; i < container.children.size(); i++) {
            Component child = (Component) container.children.elementAt(i);
            int contentHeight = measure ? child.layoutAt(width - 2 * container.paddingX) : child.height;
            child.left = container.paddingX;
            child.top = y;
            child.height = child.fixedHeight >= 0 ? child.fixedHeight : contentHeight;
            y += child.height + gap;
        }
        // Takes back the gap after the last child and adds bottom padding. Children of 10 and 12
        // with gap 2 and padding 2 give 2+10+2+12+2 = 28.
        return y - (container.children.isEmpty() ? 0 : gap) + container.paddingY;
    }
}
