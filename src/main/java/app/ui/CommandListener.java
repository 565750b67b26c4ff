/*
 * The callback that a screen's commands are delivered to through onCommand.
 */
package app.ui;

public interface CommandListener {
    void onCommand(Command command);
}
