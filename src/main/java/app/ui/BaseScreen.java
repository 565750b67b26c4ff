/*
 * Gives a container what a screen carries: a title, a list of commands, a back command and one
 * listener. setTitle repaints at once, but adding commands does not. show passes the screen to the
 * shared root.
 */
package app.ui;

import java.util.Vector;

/**
 * A screen with a title and commands, or a scrolling panel nested in one.
 */
public class BaseScreen extends Container {
    String title;
    final Vector commands = new Vector();
    Command backCommand;
    CommandListener listener;

    public BaseScreen(Container display, Layout layout) {
        super(display, layout);
    }

    public void setTitle(String title) {
        this.title = title;
        repaint();
    }

    public void addCommand(Command command) {
        commands.addElement(command);
    }

    public void setBackCommand(Command command) {
        backCommand = command;
    }

    public void setCommandListener(CommandListener listener) {
        this.listener = listener;
    }

    public void show() {
        root.show(this);
    }
}
