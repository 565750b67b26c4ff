package app.ui;

/**
 * A key goes to the global listener first, then to the focused item.
 */
public final class KeyDispatcher {
    public static final KeyDispatcher instance = new KeyDispatcher();
    public static int deviceType;
    private KeyHandler globalListener;

    public void setGlobalListener(KeyHandler listener) {
        globalListener = listener;
    }

    boolean dispatch(Component target, int keyCode) {
        KeyHandler global = globalListener;
        return global != null && global.handleKey(keyCode) || target.keyDown(keyCode);
    }
}
