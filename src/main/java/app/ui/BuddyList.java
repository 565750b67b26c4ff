/*
 * Builds the roster screen from Main.store. Each group node comes first, followed by the buddies
 * whose group name matches it. When there are conferences, a conferences heading and one label per
 * conference follow. rebuild clears and refills the children, then puts the focus back at the same
 * index when that slot is still focusable. Open, fire or Enter open a chat through Roster, and
 * Move opens a form for the focused buddy.
 */
package app.ui;

import app.ui.shm.mobile.shmessenger.Main;
import app.ui.shm.mobile.shmessenger.Store;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The roster groups with their buddies, then the conferences. Fire opens the chat.
 */
public final class BuddyList extends BaseScreen implements CommandListener {
    private final Command openCmd = new Command(this, Strings.get("listCmdOpen"));
    private final Command moveCmd = new Command(this, Strings.get("listCmdMoveBuddy"));
    private final MoveBuddyForm moveForm = new MoveBuddyForm(root);
    /**
     * Maps each conference label to its Group, so open can tell which conference the focused label
     * stands for. It is cleared on each rebuild.
     */
    private final Hashtable conferenceItems = new Hashtable();

    BuddyList() {
        super(root, new ColumnLayout(0));
        setTitle(Strings.get("listTitle"));
        addCommand(openCmd);
        addCommand(moveCmd);
        setCommandListener(this);
    }

    void rebuild() {
        // The focused index is taken before the children are cleared, so the focus can return to
        // the same position. It is -1 when nothing was focused.
        int at = children.indexOf(focused);
        children.removeAllElements();
        focused = null;
        conferenceItems.clear();
        Store store = Main.store;
        for (int i = 0; i < store.groups.size(); i++) {
            RosterGroupNode node = (RosterGroupNode) store.groups.elementAt(i);
            add(node);
            // Every buddy is scanned once per group, so a buddy whose group is null, or names no
            // group in store.groups, is not listed.
            Enumeration buddies = store.buddies.elements();
            while (buddies.hasMoreElements()) {
                Buddy buddy = (Buddy) buddies.nextElement();
                if (node.group.name.equals(buddy.group)) {
                    add(new ParticipantItem(buddy));
                }
            }
        }
        if (!store.conferences.isEmpty()) {
            add(new RosterGroupNode(new RosterGroup(store.account.id, Strings.get("listConferences"))));
        }
        Enumeration conferences = store.conferences.elements();
        while (conferences.hasMoreElements()) {
            Group group = (Group) conferences.nextElement();
            ColoredLabel item = new ColoredLabel(group.groupName);
            conferenceItems.put(item, group);
            add(item);
        }
        // Otherwise the focus stays on the first focusable child that add picked. For example,
        // with at = 5 and only 4 children after a buddy moved away, that first child keeps it.
        if (at >= 0 && at < children.size() && ((Component) children.elementAt(at)).focusable) {
            focus((Component) children.elementAt(at));
        }
    }

    public void moveBuddy(Buddy buddy, String fromGroup, String toGroup) {
        // fromGroup is not read: only the buddy's group field changes, and the whole list is
        // rebuilt.
        buddy.group = toGroup;
        rebuild();
    }

    public void onCommand(Command command) {
        if (command == openCmd) {
            open();
        } else if (command == moveCmd && focused instanceof ParticipantItem) {
            Buddy buddy = ((ParticipantItem) focused).buddy;
            moveForm.open(Main.store.groups, buddy.group, buddy);
            moveForm.show();
        }
    }

    private void open() {
        Roster roster = Roster.instance;
        if (focused instanceof ParticipantItem) {
            roster.chats.show(roster.openChat(((ParticipantItem) focused).buddy));
        } else if (focused != null && conferenceItems.containsKey(focused)) {
            roster.chats.show(roster.openConference((Group) conferenceItems.get(focused)));
        }
    }

    boolean keyDown(int keyCode) {
        // Fire and Enter are taken here before the container's own handling, so they never reach
        // the focused child.
        if (keyCode == -5 || keyCode == '\r' || keyCode == '\n') {
            open();
            return true;
        }
        return super.keyDown(keyCode);
    }
}
