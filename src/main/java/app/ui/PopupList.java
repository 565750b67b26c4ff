package app.ui;

import platform.BaseCanvas;

/**
 * A list over the screen. Fire or the left soft key chooses the selected item, the right soft key
 * runs the back command, or closes the list when it has none.
 */
public class PopupList extends Container {
    private Command backCommand;
    private CommandListener listener;
    SelectionListener selectionListener;
    /**
     * Set when the list was closed by choosing an item.
     */
    boolean chosen;

    public PopupList() {
        super(null, new ColumnLayout(1));
    }

    public void addItem(Component item) {
        add(item);
    }

    public int size() {
        return children.size();
    }

    public Component itemAt(int index) {
        return (Component) children.elementAt(index);
    }

    public void removeItem(Component item, boolean refresh) {
        children.removeElement(item);
        if (focused == item) {
            focused = children.isEmpty() ? null : itemAt(0);
        }
        if (refresh) {
            refresh();
        }
    }

    public Component getSelected() {
        return focused;
    }

    public void refresh() {
        invalidate();
    }

    public void show() {
        root.showPopup(this);
    }

    public void hide() {
        root.hidePopup(this);
    }

    public void setBackCommand(Command command) {
        backCommand = command;
    }

    public void setCommandListener(CommandListener listener) {
        this.listener = listener;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Fire chooses off the canvas thread, as the left soft key does, so the choice may wait.
     */
    boolean keyDown(int keyCode) {
        if (keyCode == -5 || keyCode == '\r' || keyCode == '\n') {
            root.keyTimer.schedule(BaseCanvas.SOFT_LEFT);
            return true;
        }
        return super.keyDown(keyCode);
    }

    void softKey(int keyCode) {
        chosen = keyCode == BaseCanvas.SOFT_LEFT;
        if (!chosen && backCommand != null && listener != null) {
            listener.onCommand(backCommand);
        } else if (chosen && selectionListener != null) {
            selectionListener.onItemChosen(size());
        } else {
            hide();
        }
    }
}
