package app.ui;

import app.ui.shm.mobile.shmessenger.Main;

/**
 * Sends a captured picture to the chat's buddy on its own thread.
 */
public final class ImageSender extends Thread {
    private final ChatScreen chat;
    byte[] image;

    public ImageSender(ChatScreen chat) {
        this.chat = chat;
    }

    public void run() {
        Buddy buddy = ChatScreen.getBuddyOf(chat);
        String name = "photo" + System.currentTimeMillis() + ".png";
        Main.protocol.sendFile(buddy.accountId, buddy.id, name, image);
        UiRoot.showInfo(Strings.format(Strings.get("imFileSent"), new String[]{name}));
    }
}
