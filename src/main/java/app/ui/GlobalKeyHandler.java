package app.ui;

/**
 * Set while a chat has focus: left and right move to the previous and the next open chat.
 */
final class GlobalKeyHandler implements KeyHandler {
    public boolean handleKey(int keyCode) {
        if (keyCode == -3 || keyCode == -4) {
            return Roster.instance.chats.step(keyCode == -3 ? -1 : 1);
        }
        return false;
    }
}
