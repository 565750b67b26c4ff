package app.ui;

public interface KeyHandler {
    /**
     * Answers true when the key was taken.
     */
    boolean handleKey(int keyCode);
}
