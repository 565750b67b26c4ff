package app.ui;

import app.ui.shm.mobile.shmessenger.Main;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Joins the buddy list, the open chats and the dialogs that pick a buddy.
 */
public final class Roster implements SelectionListener {
    public static Roster instance;
    /**
     * [account id >> 4][status]: 0 online, 1 offline.
     */
    public static final Image[][] statusIcons = {{dot(0x20B020), dot(0xA0A0A0)}};

    public final BuddyList buddyList = new BuddyList();
    public final OpenChats chats = new OpenChats();
    private PopupList inviteDialog;
    private ChatScreen invitingChat;

    private static Image dot(int color) {
        Image image = Image.createImage(10, 10);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillArc(1, 1, 8, 8, 0, 360);
        return image;
    }

    public void showMain() {
        buddyList.rebuild();
        buddyList.show();
    }

    /**
     * The buddy list shows again what changed, when it is on screen.
     */
    public void refresh() {
        if (Component.root.screen == buddyList) {
            buddyList.rebuild();
        }
    }

    /**
     * The open chat with the buddy, or a new one that is not shown.
     */
    public ChatScreen openChat(Buddy buddy) {
        ChatScreen chat = chats.find(buddy, null);
        if (chat == null) {
            chat = new ChatScreen(Component.root, buddy, null, Main.store.account);
            chat.updateTitle(null);
            chats.add(chat);
        }
        return chat;
    }

    public ChatScreen openConference(Group group) {
        ChatScreen chat = chats.find(null, group);
        if (chat == null) {
            chat = new ChatScreen(Component.root, null, group, Main.store.account);
            chat.setTitle(group.groupName);
            chats.add(chat);
        }
        return chat;
    }

    /**
     * A chat that something came in for is shown when the buddy list is on screen.
     */
    public ConversationView incoming(ChatScreen chat) {
        if (Component.root.screen == buddyList) {
            chats.show(chat);
        }
        return chat;
    }

    public void showInviteDialog(int accountId, ChatScreen chat) {
        inviteDialog = new PopupList();
        Enumeration buddies = Main.store.buddies.elements();
        while (buddies.hasMoreElements()) {
            Buddy buddy = (Buddy) buddies.nextElement();
            if (buddy.accountId == accountId && buddy.group != null) {
                inviteDialog.addItem(new ParticipantItem(buddy));
            }
        }
        invitingChat = chat;
        inviteDialog.setSelectionListener(this);
        inviteDialog.show();
    }

    public void onItemChosen(int count) {
        inviteDialog.hide();
        invitingChat.onInvited(((ParticipantItem) inviteDialog.getSelected()).buddy);
    }

    /**
     * Drops the cached avatars.
     */
    public void compact() {
        Main.store.avatars.clear();
    }
}
