package platform;

import javax.microedition.lcdui.Canvas;

/**
 * Turns the phone's key events into key downs and ups, and the two soft keys into soft key events.
 */
public abstract class BaseCanvas extends Canvas {
    public static final int SOFT_LEFT = -6;
    public static final int SOFT_RIGHT = -7;

    protected final void keyPressed(int keyCode) {
        if (keyCode == SOFT_LEFT || keyCode == SOFT_RIGHT) {
            forwardSoftKey(keyCode);
        } else {
            forwardKeyDown(keyCode);
        }
    }

    protected final void keyRepeated(int keyCode) {
        keyPressed(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        if (keyCode != SOFT_LEFT && keyCode != SOFT_RIGHT) {
            forwardKeyUp(keyCode);
        }
    }

    public abstract void forwardKeyDown(int keyCode);

    public abstract void forwardKeyUp(int keyCode);

    public abstract void forwardSoftKey(int keyCode);
}
