/*
 * Full-screen canvas that stands between the device and UiRoot. Until the host is ready and sized
 * and UiRoot.loaded is set, it paints a white screen with the app icon and a loading message;
 * after that, painting goes to the host's paintOverlay. Size, show and hide notifications resize
 * the host, toggle its focus and visibility and make it the active screen. Key and pointer events
 * are forwarded to the host, with exceptions printed instead of propagated.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import platform.Application;
import platform.BaseCanvas;
import platform.ResourceLoader;

final class LoadingCanvas extends BaseCanvas {
    private final String loadingText;
    Application target;
    private UiRoot host;
    private Image icon;
    private UiRoot owner;

    public LoadingCanvas(UiRoot owner, Application target, UiRoot host) {
        this.owner = owner;
        this.loadingText = Strings.get("shGUIMsgLoading");

        try {
            this.icon = Image.createImage(ResourceLoader.open(this.getClass(), "/icon.png", -81, 0));
        } catch (Exception err) {
            err.printStackTrace();
        }

        this.target = target;
        this.host = host;
        this.setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
        try {
            g.setClip(0, 0, this.getWidth(), this.getHeight());
            // Once all three flags hold, the icon reference is dropped because the splash is never
            // drawn again.
            if (this.host.ready && this.host.sized && UiRoot.loaded) {
                if (this.icon != null) {
                    this.icon = null;
                }

                this.host.paintOverlay(g, true);
            } else {
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, this.getWidth(), this.getHeight());
                if (this.icon != null) {
                    g.drawImage(this.icon, this.getWidth() / 2, this.getHeight() / 2 - 10, Graphics.HCENTER | Graphics.TOP);
                }

                g.setColor(0x4086BE);
                g.setFont(UiRoot.font);
                // The center is shifted right by half the width of "...", and the text sits below
                // the icon when one loaded.
                g.drawString(this.loadingText, (this.getWidth() + UiRoot.font.stringWidth("...")) / 2,
                        this.getHeight() / 2 + (this.icon == null ? 0 : this.icon.getHeight()),
                        Graphics.HCENTER | Graphics.TOP);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    protected final void sizeChanged(int width, int height) {
        // Every size change resizes the host and repaints it.
        this.host.resize(width, height);
        this.host.repaint();
    }

    protected final void showNotify() {
        // The first showing sizes the host only if no size event has done so yet.
        if (!this.host.sized) {
            this.host.resize(this.getWidth(), this.getHeight());
        }

        this.host.onFocusChanged(true);
        this.host.onVisibilityChanged(true);
        // The host becomes its own active screen each time the canvas is shown.
        this.host.activeScreen = this.host;
        this.host.repaint();
    }

    protected final void hideNotify() {
        // Pending soft-key timer work is cancelled before the host loses visibility and focus, the
        // reverse order of showNotify.
        this.host.keyTimer.cancel();
        this.host.onVisibilityChanged(false);
        this.host.onFocusChanged(false);
    }

    public final void forwardKeyDown(int keyCode) {
        try {
            this.host.keyDown(keyCode);
        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    public final void forwardKeyUp(int keyCode) {
        try {
            this.host.keyUp(keyCode);
        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    public final void forwardSoftKey(int keyCode) {
        // Soft keys are queued on the owner's key timer instead of going straight to the host.
        this.owner.keyTimer.schedule(keyCode);
    }

    protected final void pointerPressed(int x, int y) {
        // The first touch sets the shared touchUsed flag, which nothing here clears.
        if (!UiRoot.touchUsed) {
            UiRoot.touchUsed = true;
        }

        try {
            this.host.pointerDown(x, y);
        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    protected final void pointerReleased(int x, int y) {
        try {
            this.host.pointerUp(x, y);
        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    protected final void pointerDragged(int x, int y) {
        try {
            this.host.pointerMove(x, y);
        } catch (Exception err) {
            err.printStackTrace();
        }

    }
}
