/*
 * Runs the connection on its own thread: run opens the socket and sends LOGIN with the user. It
 * then reads frames until the stream fails, splitting each into fields and passing it to handle.
 * handle writes accounts, groups, buddies, conferences and avatars into Main.store and pushes
 * changes to the roster and open chats; an END frame marks the end of the initial load. The send
 * methods may be called from other threads and share one synchronized writer. closed tells a
 * deliberate close from a lost connection.
 */
package app.ui.shm.mobile.shmessenger;

import app.ui.Account;
import app.ui.Buddy;
import app.ui.ConversationView;
import app.ui.Group;
import app.ui.Roster;
import app.ui.RosterGroup;
import app.ui.RosterGroupNode;
import app.ui.Strings;
import app.ui.Theme;
import app.ui.UiRoot;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Image;

/**
 * Talks to the messenger server over a socket. Each frame is one UTF string of tab-separated
 * fields; AVATAR and FILE frames are followed by a byte count and the bytes. What the server
 * sends is handed to the roster and the open chats.
 */
public final class Protocol implements Runnable {
    private final String address;
    private final String user;
    private StreamConnection connection;
    private DataOutputStream out;
    /**
     * True from the END frame until the read loop ends.
     */
    private boolean online;
    /**
     * Set by close so the failure it causes in run is not reported.
     */
    private boolean closed;

    public Protocol(String address, String user) {
        this.address = address;
        this.user = user;
    }

    public boolean isOnline() {
        return online;
    }

    public void run() {
        try {
            connection = (StreamConnection) Connector.open("socket://" + address);
            DataInputStream in = connection.openDataInputStream();
            out = connection.openDataOutputStream();
            send("LOGIN\t" + user, null);
            while (true) {
                String[] frame = split(in.readUTF());
                byte[] data = null;
                // Only AVATAR frames are read with a payload: an int byte count, then that many
                // bytes.
                if (frame[0].equals("AVATAR")) {
                    data = new byte[in.readInt()];
                    in.readFully(data);
                }
                handle(frame, data);
            }
        } catch (Exception err) {
            online = false;
            if (!closed) {
                err.printStackTrace();
                // If the initial load never finished, the roster is shown anyway so the error
                // dialog has a screen under it.
                if (!UiRoot.loaded) {
                    UiRoot.loaded = true;
                    Roster.instance.showMain();
                }
                UiRoot.showError(Strings.get("errConnection") + " " + address);
            }
        }
    }

    public void close() {
        // Set before the socket is closed, since run's pending read then fails.
        closed = true;
        try {
            connection.close();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Splits on every tab and keeps empty fields, so the result always has at least one element:
     * "MSG\tbob\thi" gives MSG, bob, hi, and "END" gives just END.
     */
    private static String[] split(String line) {
        Vector fields = new Vector();
        int start = 0;
        for (int tab = line.indexOf('\t'); tab >= 0; tab = line.indexOf('\t', start)) {
            fields.addElement(line.substring(start, tab));
            start = tab + 1;
        }
        fields.addElement(line.substring(start));
        String[] result = new String[fields.size()];
        fields.copyInto(result);
        return result;
    }

    private void handle(String[] f, byte[] data) {
        String command = f[0];
        Store store = Main.store;
        // Read before the frame is applied; GROUP, END, MSG, BUZZ and AVATAR use it, so they need
        // an earlier ACCOUNT frame.
        Account account = store.account;
        Roster roster = Roster.instance;
        if (command.equals("ACCOUNT")) {
            // Fields 1 and 3 are parsed as ints; a non-numeric field throws and ends the read loop
            // in run.
            store.account = new Account(Integer.parseInt(f[1]), f[2], Integer.parseInt(f[3]));
        } else if (command.equals("GROUP")) {
            store.groups.addElement(new RosterGroupNode(new RosterGroup(account.id, f[1])));
        } else if (command.equals("BUDDY")) {
            Buddy buddy = store.buddy(f[1], f[2]);
            buddy.group = f[3];
            buddy.status = Integer.parseInt(f[4]);
        } else if (command.equals("CONF")) {
            store.conferences.put(f[1], new Group(1, f[1], f[2]));
        } else if (command.equals("END")) {
            online = true;
            UiRoot.loaded = true;
            roster.showMain();
            if (Main.hasCapability(account.id, 64)) {
                requestAvatar(account.id, account.screenName, 32, 32);
            }
        } else if (command.equals("PRESENCE")) {
            // The buddy id serves as both arguments; an open chat with the buddy redraws its
            // title, and the buddy list is rebuilt only if it is on screen.
            Buddy buddy = store.buddy(f[1], f[1]);
            buddy.status = Integer.parseInt(f[2]);
            ConversationView chat = roster.chats.find(buddy, null);
            if (chat != null) {
                chat.updateTitle(null);
            }
            roster.refresh();
        } else if (command.equals("MSG") && !store.isIgnored(account.id, f[1])) {
            roster.incoming(roster.openChat(store.buddy(f[1], f[1])))
                    .receiveMessage(f[2], 0, Theme.labelColor, -1L, false);
        } else if (command.equals("BUZZ") && !store.isIgnored(account.id, f[1])) {
            roster.incoming(roster.openChat(store.buddy(f[1], f[1]))).buzz(0);
        } else if (command.equals("CONFMSG") && store.conferences.containsKey(f[1])) {
            Group group = (Group) store.conferences.get(f[1]);
            Buddy sender = store.buddy(f[2], f[2]);
            roster.incoming(roster.openConference(group))
                    .addMessage(f[2], sender.name, f[3], 0, Theme.labelColor, -1L, false);
        } else if (command.equals("AVATAR")) {
            Image image = Image.createImage(data, 0, data.length);
            // Avatars are keyed by the account id followed by the buddy id, so account 1 and "bob"
            // give "1bob"; the account's own avatar is also set on the account.
            store.avatars.put(account.id + f[1], image);
            if (f[1].equals(account.screenName)) {
                account.avatar = image;
            }
            ConversationView chat = roster.chats.find(store.buddy(f[1], f[1]), null);
            if (chat != null) {
                chat.setAvatar(image);
                chat.updateAvatar(f[1], image);
            }
        } else if ((command.equals("JOINED") || command.equals("LEFT")) && store.conferences.containsKey(f[1])) {
            Group group = (Group) store.conferences.get(f[1]);
            boolean joined = command.equals("JOINED");
            // A join passes field 3 as the second argument, while a leave reuses the id. Members
            // are keyed by buddy id, and the open chat gets 0 for a join, 1 for a leave.
            Buddy member = store.buddy(f[2], joined ? f[3] : f[2]);
            if (joined) {
                group.members.put(member.id, member);
            } else {
                group.members.remove(member.id);
            }
            ConversationView chat = roster.chats.find(null, group);
            if (chat != null) {
                chat.onMemberChanged(member, joined ? 0 : 1);
            }
        } else if (command.equals("ERROR")) {
            UiRoot.showError(f[1]);
        }
    }

    /**
     * Synchronized so frames from different threads never interleave; a write failure is printed
     * and not passed to the caller.
     */
    private synchronized void send(String line, byte[] data) {
        try {
            out.writeUTF(line);
            if (data != null) {
                out.writeInt(data.length);
                out.write(data);
            }
            out.flush();
        } catch (IOException err) {
            err.printStackTrace();
        }
    }

    public void sendMessage(int accountId, String buddyId, String text) {
        send("MSG\t" + buddyId + "\t" + text, null);
    }

    public void sendConferenceMessage(int accountId, String groupId, String text) {
        send("CONFMSG\t" + groupId + "\t" + text, null);
    }

    public void sendBuzz(int accountId, String buddyId) {
        send("BUZZ\t" + buddyId, null);
    }

    public void requestAvatar(int accountId, String buddyId, int width, int height) {
        // Asks for the buddy's avatar at the given size; the reply arrives as an AVATAR frame.
        send("AVATAR\t" + buddyId + "\t" + width + "\t" + height, null);
    }

    public void inviteToConference(int accountId, String groupId, String buddyId) {
        send("INVITE\t" + groupId + "\t" + buddyId, null);
    }

    public void leaveConference(int accountId, String groupId) {
        send("LEAVE\t" + groupId, null);
    }

    public void moveBuddy(int accountId, String buddyId, String fromGroup, String toGroup) {
        send("MOVE\t" + buddyId + "\t" + fromGroup + "\t" + toGroup, null);
    }

    public void sendFile(int accountId, String buddyId, String fileName, byte[] data) {
        // The only sender that writes a payload after the line.
        send("FILE\t" + buddyId + "\t" + fileName, data);
    }
}
