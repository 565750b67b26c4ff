package app.ui.shm.mobile.shmessenger;

import app.ui.Account;
import app.ui.Buddy;

import java.util.Hashtable;
import java.util.Vector;

/**
 * What the messenger knows of the signed-in account: its roster, conferences and caches.
 */
public final class Store {
    public Account account;
    /**
     * RosterGroupNode values, in the server's order.
     */
    public final Vector groups = new Vector();
    /**
     * Buddy values by id, the roster's and others met in chats and conferences.
     */
    public final Hashtable buddies = new Hashtable();
    /**
     * Group values by conference id.
     */
    public final Hashtable conferences = new Hashtable();
    public final Hashtable recentHistory = new Hashtable();
    public final Hashtable avatars = new Hashtable();
    private final Hashtable ignored = new Hashtable();

    public void ignoreBuddy(Account account, String buddyId) {
        ignored.put(account.id + "\0" + buddyId, buddyId);
    }

    public boolean isIgnored(int accountId, String buddyId) {
        return ignored.containsKey(accountId + "\0" + buddyId);
    }

    public void leaveConference(int accountId, String groupId) {
        conferences.remove(groupId);
        Main.protocol.leaveConference(accountId, groupId);
    }

    /**
     * The known buddy with this id, or a new one outside the roster.
     */
    public Buddy buddy(String id, String name) {
        Buddy buddy = (Buddy) buddies.get(id);
        if (buddy == null) {
            buddy = new Buddy(id, name, account.id, 0);
            buddies.put(id, buddy);
        }
        return buddy;
    }
}
