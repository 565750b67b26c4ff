package app.ui;

/**
 * Places a container's children, measuring them first when asked, and answers the height of its
 * content.
 */
public abstract class Layout {
    abstract int arrange(Container container, int width, boolean measure);
}
