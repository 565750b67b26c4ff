package app.ui;

import java.util.Vector;

/**
 * The open chats, in the order they were opened.
 */
public final class OpenChats {
    private final Vector list = new Vector();

    public void show(ChatScreen chat) {
        add(chat);
        chat.markRead();
        chat.show();
    }

    public void close(ChatScreen chat) {
        list.removeElement(chat);
        Roster.instance.showMain();
    }

    void add(ChatScreen chat) {
        if (!list.contains(chat)) {
            list.addElement(chat);
        }
    }

    /**
     * The open chat with the buddy, or of the conference.
     */
    public ChatScreen find(Buddy buddy, Group group) {
        for (int i = 0; i < list.size(); i++) {
            ChatScreen chat = (ChatScreen) list.elementAt(i);
            if (buddy != null && chat.getBuddy() != null && chat.getBuddy().sameAs(buddy)
                    || group != null && chat.getGroup() == group) {
                return chat;
            }
        }
        return null;
    }

    /**
     * Shows the open chat that many places after the shown one, going round.
     */
    boolean step(int direction) {
        int at = list.indexOf(Component.root.screen);
        if (at < 0 || list.size() < 2) {
            return false;
        }
        show((ChatScreen) list.elementAt((at + direction + list.size()) % list.size()));
        return true;
    }
}
