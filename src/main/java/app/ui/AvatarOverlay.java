/*
 * Draws the chat buddy's avatar in a frame at the top-right corner of the chat's message list,
 * reading the image and visibility flag from the owning ChatScreen. The avatar is painted under
 * the list content while the input field lacks focus, and over the content while the input field
 * has focus or the list itself is unfocused.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

final class AvatarOverlay extends BaseScreen {
    private ChatScreen owner;

    AvatarOverlay(ChatScreen owner, Container display, Layout layout) {
        super(display, layout);
        this.owner = owner;
    }

    protected final void paintBase(Graphics g) {
        super.paintBase(g);
        // Base pass: only when avatar display is on, an image exists and the input field is not
        // focused.
        if (ChatScreen.isAvatarVisible(this.owner) &&
                this.owner.avatarImage != null &&
                !ChatScreen.getInputField(this.owner).isFocused()) {
            this.drawAvatar(g);
        }
    }

    protected final void paintOverlay(Graphics g, boolean isSelected) {
        super.paintOverlay(g, isSelected);
        // Overlay pass: when both the input field and the list are unfocused, the avatar is drawn
        // in both passes.
        if (ChatScreen.isAvatarVisible(this.owner) &&
                this.owner.avatarImage != null &&
                (ChatScreen.getInputField(this.owner).isFocused() || !this.isFocused())) {
            this.drawAvatar(g);
        }
    }

    private void drawAvatar(Graphics g) {
        int imageHeight = this.owner.avatarImage.getHeight();
        int imageWidth = this.owner.avatarImage.getWidth();
        // The frame is 8 pixels larger than the image and sits flush with the right edge, so with
        // width 240 and a 64-pixel image the image starts at left + 172.
        UiRoot.drawFrame(g, left + this.width - imageWidth - 8,
                top, imageWidth + 8, imageHeight + 8);
        // The image is inset 4 pixels inside the frame on the top and right.
        g.drawImage(this.owner.avatarImage, left + this.width - imageWidth - 4,
                top + 4, Graphics.TOP | Graphics.LEFT);
    }
}
