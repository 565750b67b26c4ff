/*
 * Conference group record: id, name, type and a table of member buddies.
 */
package app.ui;

import java.util.Hashtable;

public final class Group {
    public String groupId;
    public String groupName;
    public int groupType;
    public Hashtable members;

    public Group(int groupType, String groupId, String groupName) {
        this.members = new Hashtable();
        this.groupId = groupId;
        this.groupType = groupType;
        this.groupName = groupName;
    }
}
