/*
 * Keeps the text in its own field and mirrors it into TextItem, which draws it wrapped inside a
 * bordered box. A key listener sees each key first; after that, clear (-8) removes the last
 * character and codes of 32 and above are appended as characters. openNativeEditor puts a TextBox
 * on the device display. OK copies the TextBox string back, and either command returns to the
 * canvas.
 */
package app.ui;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A text input. Printable keys are typed at the end and clear deletes the last character. The
 * phone's own editor can take over the text.
 */
public final class InputField extends TextItem implements javax.microedition.lcdui.CommandListener {
    private final String label;
    private String text = "";
    private KeyHandler keyListener;
    private TextBox editor;
    final javax.microedition.lcdui.Command okCommand =
            new javax.microedition.lcdui.Command(Strings.get("shGUICmdOk"), javax.microedition.lcdui.Command.OK, 1);

    public InputField(Container display, String label, boolean multiLine, boolean password) {
        super(display);
        this.label = label;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        // Both copies are set so that getText and the wrapped display stay in step.
        super.setText(text);
    }

    public void insert(String text) {
        setText(this.text + text);
    }

    public void setKeyListener(KeyHandler keyListener) {
        this.keyListener = keyListener;
    }

    public void openNativeEditor() {
        // The editor starts with the current text and allows up to 1000 characters; a null label
        // gives an empty title.
        editor = new TextBox(label == null ? "" : label, text, 1000, TextField.ANY);
        editor.addCommand(okCommand);
        editor.addCommand(new javax.microedition.lcdui.Command(Strings.get("shGUICmdCancel"), javax.microedition.lcdui.Command.CANCEL, 1));
        editor.setCommandListener(this);
        root.canvas.target.show(editor);
    }

    public void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
        if (command == okCommand) {
            setText(editor.getString());
        }
        root.canvas.target.show(root.canvas);
    }

    int layoutAt(int width) {
        // Text wraps 4 pixels narrower, leaving the 2-pixel inset that paint uses on each side.
        // The height is at least one font line plus 4, so empty text with a 14-pixel font gives
        // 18.
        int textHeight = super.layoutAt(width - 4);
        this.width = width;
        return Math.max(textHeight, UiRoot.font.getHeight()) + 4;
    }

    void paint(Graphics g) {
        g.setColor(isFocused() ? Theme.highlightColor : Theme.labelColor);
        g.drawRect(left, top, width - 1, height - 1);
        flow(g, left + 2, top + 2, width - 4);
    }

    boolean keyDown(int keyCode) {
        if (keyListener != null && keyListener.handleKey(keyCode)) {
            return true;
        }
        // Clear on empty text falls to the last branch and returns false, since -8 is below 32.
        if (keyCode == -8 && text.length() > 0) {
            setText(text.substring(0, text.length() - 1));
        } else if (keyCode >= 32) {
            insert(String.valueOf((char) keyCode));
        } else {
            return false;
        }
        return true;
    }
}
