/*
 * The calls a chat receives from the rest of the program: incoming and added messages, buzzes,
 * member and status changes, avatars, read marking, title updates and participant refreshes.
 */
package app.ui;

import javax.microedition.lcdui.Image;

/**
 * What the rest of the program tells a chat.
 */
public interface ConversationView {
    void receiveMessage(String message, int kind, int textColor, long timestamp, boolean showName);

    void addMessage(String senderKey, String senderName, String message, int kind, int textColor, long timestamp, boolean showName);

    void buzz(int kind);

    void onMemberChanged(Buddy buddy, int kind);

    void setAvatar(Image avatarImage);

    void updateAvatar(String buddyUin, Image avatarImage);

    void markRead();

    void updateTitle(String statusText);

    void onStatusChanged(String status);

    void refreshParticipants();
}
