/*
 * Owns the canvas, the shown screen and a stack of popup lists over it, and routes keys, taps and
 * focus between them. Layout is lazy: show and resize set dirty, and the next paintOverlay lays
 * the screen out between the two bars and places each popup at the bottom. Keys go to the topmost
 * popup or, with none open, through KeyDispatcher to the screen. Soft keys arrive on KeyTimer
 * threads; they reach the top popup, open the screen's command menu, or run its back command. The
 * screen hears of focus only when the first popup opens or the last one closes, and hidePopup
 * wakes threads waiting in confirm.
 */
package app.ui;

import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;

import platform.Application;
import platform.BaseCanvas;
import platform.ResourceLoader;

/**
 * The root of the component tree, painted on the loading canvas: the shown screen between its
 * title bar and its soft key bar, and the lists and dialogs over it. The left soft key opens the
 * screen's commands as a menu, the right one runs its back command.
 */
public final class UiRoot extends Container implements SelectionListener {
    public static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Set by Protocol once the roster has been shown, so a later connection error doesn't show it
     * again.
     */
    public static boolean loaded;
    public static boolean touchUsed;

    /**
     * isFocused compares it with this; losing focus clears it.
     */
    public Component activeScreen;
    public final KeyTimer keyTimer = new KeyTimer();
    final LoadingCanvas canvas;
    /**
     * When set, the next paintOverlay redoes the layout first.
     */
    boolean dirty = true;
    BaseScreen screen;
    private final Vector popups = new Vector();

    public UiRoot(Application application) {
        super(null, null);
        // Makes this the root every component reaches, so PopupList.show and the static dialogs
        // depend on one UiRoot having been built.
        root = this;
        ready = false;
        canvas = new LoadingCanvas(this, application, this);
        application.show(canvas);
    }

    public void show(BaseScreen screen) {
        BaseScreen old = this.screen;
        // Showing the screen already shown skips the loss calls and only repeats the visibility
        // call.
        if (old != null && old != screen) {
            old.onFocusChanged(false);
            old.onVisibilityChanged(false);
        }
        this.screen = screen;
        screen.parent = this;
        ready = true;
        dirty = true;
        screen.onVisibilityChanged(true);
        // With a popup open, the screen gets focus only when hidePopup closes the last one.
        if (popups.isEmpty()) {
            focused = screen;
            screen.onFocusChanged(true);
        }
    }

    void showPopup(PopupList popup) {
        popup.parent = this;
        // Only the first popup takes focus from the screen; later ones stack above it and take
        // focus in turn.
        if (popups.isEmpty() && screen != null) {
            screen.onFocusChanged(false);
        }
        popups.addElement(popup);
        focused = popup;
        invalidate();
    }

    void hidePopup(PopupList popup) {
        popups.removeElement(popup);
        // Focus falls to the popup now on top, or back to the screen once none is left.
        focused = popups.isEmpty() ? (Component) screen : topPopup();
        if (popups.isEmpty() && screen != null) {
            screen.onFocusChanged(true);
        }
        // notifyAll needs the popup's monitor; it wakes confirm waiting on this popup.
        synchronized (popup) {
            popup.notifyAll();
        }
        invalidate();
    }

    private PopupList topPopup() {
        return popups.isEmpty() ? null : (PopupList) popups.lastElement();
    }

    public boolean isFocused() {
        return activeScreen == this;
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        sized = true;
        dirty = true;
    }

    public void repaint() {
        canvas.repaint();
    }

    private int barHeight() {
        return font.getHeight() + 2;
    }

    private void layout() {
        dirty = false;
        int bar = barHeight();
        if (screen != null) {
            screen.left = 0;
            screen.top = bar;
            screen.setSize(width, height - 2 * bar);
            screen.layoutAt(width);
        }
        for (int i = 0; i < popups.size(); i++) {
            PopupList popup = (PopupList) popups.elementAt(i);
            // Every popup gets the same spot, 8 pixels in and just above the soft key bar, so
            // later ones cover earlier ones. With height 320 and a 14-pixel bar, the height is
            // capped at 278, and a 100-pixel list gets top 320 - 14 - 100 - 4 = 202.
            popup.left = 8;
            popup.height = Math.min(popup.layoutAt(width - 16), height - 3 * bar);
            popup.top = height - bar - popup.height - 4;
        }
    }

    /**
     * Paints everything.
     */
    public void paintOverlay(Graphics g, boolean isSelected) {
        if (dirty) {
            layout();
        }
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, width, height);
        g.setFont(font);
        PopupList popup = topPopup();
        if (screen != null) {
            screen.paint(g);
            // Resets the clip, which the screen's painting may have narrowed, before the title bar
            // is drawn.
            g.setClip(0, 0, width, height);
            paintBar(g, 0, screen.title == null ? "" : screen.title, "");
        }
        for (int i = 0; i < popups.size(); i++) {
            PopupList list = (PopupList) popups.elementAt(i);
            drawFrame(g, list.left - 2, list.top - 2, list.width + 4, list.height + 4);
            list.paint(g);
            g.setClip(0, 0, width, height);
        }
        // The bottom bar names what the soft keys do now: Select and Back over a popup. Otherwise
        // it shows Menu only when the screen has commands, and the back command's text only when
        // it has one.
        if (popup != null) {
            paintBar(g, height - barHeight(), Strings.get("shGUICmdSelect"), Strings.get("shGUICmdBack"));
        } else if (screen != null) {
            paintBar(g, height - barHeight(), screen.commands.isEmpty() ? "" : Strings.get("shGUICmdMenu"),
                    screen.backCommand == null ? "" : screen.backCommand.text);
        }
    }

    private void paintBar(Graphics g, int y, String leftText, String rightText) {
        g.setColor(Theme.highlightColor);
        g.fillRect(0, y, width, barHeight());
        g.setColor(0xFFFFFF);
        g.drawString(leftText, 2, y + 1, Graphics.LEFT | Graphics.TOP);
        g.drawString(rightText, width - 2, y + 1, Graphics.RIGHT | Graphics.TOP);
    }

    protected void onFocusChanged(boolean focused) {
        if (!focused) {
            activeScreen = null;
        }
        if (screen != null && popups.isEmpty()) {
            screen.onFocusChanged(focused);
        }
    }

    protected void onVisibilityChanged(boolean visible) {
        if (screen != null) {
            screen.onVisibilityChanged(visible);
        }
    }

    /**
     * Every key is consumed and followed by a repaint, even with nothing to receive it.
     */
    public boolean keyDown(int keyCode) {
        PopupList popup = topPopup();
        if (popup != null) {
            popup.keyDown(keyCode);
        } else if (screen != null) {
            KeyDispatcher.instance.dispatch(screen, keyCode);
        }
        repaint();
        return true;
    }

    public void keyUp(int keyCode) {
    }

    /**
     * Reached on a KeyTimer thread. With no popup, the left key opens the command menu and the
     * right key runs the back command through the screen's listener; other cases do nothing.
     */
    void softKey(int keyCode) {
        PopupList popup = topPopup();
        if (popup != null) {
            popup.softKey(keyCode);
        } else if (screen != null && keyCode == BaseCanvas.SOFT_LEFT && !screen.commands.isEmpty()) {
            openMenu(screen.commands);
        } else if (screen != null && keyCode == BaseCanvas.SOFT_RIGHT && screen.backCommand != null) {
            screen.listener.onCommand(screen.backCommand);
        }
        repaint();
    }

    private void openMenu(Vector commands) {
        PopupList menu = new PopupList();
        // The Command objects themselves become the menu items, so onItemChosen can cast the
        // selection back.
        for (int i = 0; i < commands.size(); i++) {
            menu.addItem((Command) commands.elementAt(i));
        }
        menu.setSelectionListener(this);
        menu.show();
    }

    /**
     * A menu entry was chosen: a sub-menu opens, or the menus close and the command runs.
     */
    public void onItemChosen(int count) {
        Command command = (Command) topPopup().getSelected();
        // A command with sub-commands stacks another menu instead of running.
        if (!command.subCommands.isEmpty()) {
            openMenu(command.subCommands);
            return;
        }
        // Closes each stacked menu this root opened and stops at the first popup with another
        // listener, such as a dialog under the menu, which stays open.
        while (!popups.isEmpty() && topPopup().selectionListener == this) {
            hidePopup(topPopup());
        }
        // Runs through the listener of the screen the command records.
        command.screen.listener.onCommand(command);
    }

    /**
     * A tap on the soft key bar is a soft key; elsewhere it focuses the items under it.
     */
    public void pointerDown(int x, int y) {
        // A tap on the left half of the bar counts as the left soft key and is run through
        // keyTimer like Fire in a list.
        if (y >= height - barHeight()) {
            keyTimer.schedule(x < width / 2 ? BaseCanvas.SOFT_LEFT : BaseCanvas.SOFT_RIGHT);
            return;
        }
        Container container = popups.isEmpty() ? screen : topPopup();
        while (container != null) {
            // Moves y into the container's coordinates, allowing for its scroll; x is never
            // tested, only rows.
            y -= container.top - container.scrollY;
            Component hit = null;
            for (int i = 0; i < container.children.size(); i++) {
                Component child = (Component) container.children.elementAt(i);
                // When focusable children overlap, the last match wins.
                if (child.focusable && y >= child.top && y < child.top + child.height) {
                    hit = child;
                }
            }
            if (hit == null) {
                break;
            }
            container.focus(hit);
            // Descends into a hit container so its own child under the tap gets focus too.
            container = hit instanceof Container ? (Container) hit : null;
        }
        repaint();
    }

    public void pointerUp(int x, int y) {
    }

    public void pointerMove(int x, int y) {
    }

    public String getTimeText() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        // Pads both parts to two digits, so 9:05 becomes "09:05".
        return (hour < 10 ? "0" : "") + hour + ":" + (minute < 10 ? "0" : "") + minute;
    }

    public int getScreenWidth() {
        return width;
    }

    public static void drawFrame(Graphics g, int x, int y, int width, int height) {
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, width, height);
        g.setColor(Theme.labelColor);
        g.drawRect(x, y, width - 1, height - 1);
    }

    public static void playSound(String path) {
        try {
            Manager.createPlayer(ResourceLoader.open(UiRoot.class, path, -81, 0), "audio/x-wav").start();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    public static void showError(String text) {
        dialog(text, 0xDD0000).show();
    }

    public static void showInfo(String text) {
        dialog(text, Theme.labelColor).show();
    }

    /**
     * Waits until the user answers, so it must not run on the thread that delivers keys.
     * Answers 0 for yes.
     */
    public static int confirm(String text) {
        // The dialog holds the message, then Yes and No items.
        PopupList dialog = dialog(text, Theme.labelColor);
        ColoredLabel yes = new ColoredLabel(Strings.get("shGUICmdYes"));
        dialog.addItem(yes);
        dialog.addItem(new ColoredLabel(Strings.get("shGUICmdNo")));
        // show and the wait loop run under the dialog's monitor, which hidePopup needs in order to
        // notify, so the close can't slip in between the contains check and wait.
        synchronized (dialog) {
            dialog.show();
            while (root.popups.contains(dialog)) {
                try {
                    dialog.wait();
                } catch (InterruptedException err) {
                    // An interrupt ends the wait even though the dialog may still be open.
                    break;
                }
            }
        }
        // Gives 0 only when the list closed by a choice with Yes selected; Back, or an interrupted
        // wait, gives 1.
        return dialog.chosen && dialog.getSelected() == yes ? 0 : 1;
    }

    private static PopupList dialog(String text, int color) {
        PopupList dialog = new PopupList();
        TextItem message = new TextItem(dialog);
        // The message can't be focused, leaving the choice to the items added after it.
        message.setFocusable(false);
        message.appendText(text, color);
        dialog.addItem(message);
        return dialog;
    }

    /**
     * Runs each soft key on a thread of its own, off the canvas thread. cancel drops the keys
     * that have not run yet.
     */
    public final class KeyTimer {
        /**
         * Counts cancel calls; a key runs only if no cancel came between scheduling it and its
         * thread starting. Scheduled at 3, a cancel moves the count to 4 and the key is dropped.
         */
        private int generation;

        public void schedule(final int keyCode) {
            final int scheduled = generation;
            new Thread() {
                public void run() {
                    if (scheduled == generation) {
                        softKey(keyCode);
                    }
                }
            }.start();
        }

        public void cancel() {
            generation++;
        }
    }
}
