/*
 * Holds a chat block as TextItem runs: the header plus a newline in one color, then the appended
 * lines. headerRuns records how many runs the header made, so isEmpty stays true until a line is
 * added. A set avatar takes its width plus 2 at the left and gives the block a minimum height.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A block of messages: a header line, then the lines, with the sender's avatar at the left.
 */
public final class MessageItem extends TextItem {
    private final int headerRuns;
    private String tag = "";
    private Image avatar;

    public MessageItem(Container display, String header, int kind) {
        super(display);
        // Kind 1 gets the own-message color, and any other kind gets the highlight color.
        appendText(header + "\n", kind == 1 ? Theme.ownMessageColor : Theme.highlightColor);
        headerRuns = runs.size();
    }

    public void appendLine(String text) {
        appendText(text, Theme.labelColor);
    }

    public boolean isEmpty() {
        return runs.size() == headerRuns;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setAvatar(Image avatar) {
        this.avatar = avatar;
        invalidate();
    }

    /**
     * A dirty block is laid out again before the next paint.
     */
    public void setDirty(boolean dirty) {
        // setDirty(false) changes nothing.
        if (dirty) {
            invalidate();
        }
    }

    private int avatarWidth() {
        return avatar == null ? 0 : avatar.getWidth() + 2;
    }

    int layoutAt(int width) {
        // Text wraps in the width left after the avatar, while the item keeps the full width. For
        // example, 120 pixels with a 30-pixel avatar wraps the text at 88.
        int textHeight = super.layoutAt(width - avatarWidth());
        this.width = width;
        return Math.max(textHeight, avatar == null ? 0 : avatar.getHeight());
    }

    void paint(Graphics g) {
        if (isFocused()) {
            g.setColor(Theme.labelBackground);
            g.fillRect(left, top, width, height);
        }
        if (avatar != null) {
            g.drawImage(avatar, left, top, Graphics.LEFT | Graphics.TOP);
        }
        flow(g, left + avatarWidth(), top, width - avatarWidth());
    }
}
