package app.ui;

/**
 * Places a container's children and answers the height of its content.
 */
public abstract class Layout {
    abstract int arrange(Container container, int width);
}
