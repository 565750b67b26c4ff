package app.ui;

import java.util.Vector;

/**
 * A command of a screen. It is listed in the screen's menu as a label, and one with sub-commands
 * opens them as a sub-menu.
 */
public final class Command extends ColoredLabel {
    final BaseScreen screen;
    final Vector subCommands = new Vector();

    public Command(BaseScreen screen, String label) {
        super(label);
        this.screen = screen;
    }

    public void addSubCommand(Command command) {
        subCommands.addElement(command);
    }
}
