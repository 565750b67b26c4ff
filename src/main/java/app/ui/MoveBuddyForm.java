/*
 * Form for moving a buddy to another roster group. open fills a choice list with the names of
 * groups on the buddy's account and remembers the current group. The move command sends the change
 * to the protocol, updates the local buddy list, and returns to the main roster view. open must
 * run before the move command, because buddy and groupName are set only there.
 */
package app.ui;

import app.ui.shm.mobile.shmessenger.Main;

import java.util.Vector;

public final class MoveBuddyForm extends BaseScreen implements CommandListener {
    private ChoiceList selectList;
    private TextItem header;
    private final Command moveCmd;
    private final Command cancelCmd;
    private final String titleText;
    private final String labelText;
    private Buddy buddy;

    private String groupName;

    public MoveBuddyForm(Container display) {
        super(display, new ColumnLayout());

        this.moveCmd = new Command(this, Strings.get("moveBuddyCmdMove"));
        this.cancelCmd = new Command(this, Strings.get("shGUICmdCancel"));
        this.titleText = Strings.get("moveBuddyTitle");
        this.labelText = Strings.get("moveBuddyLabel");
        this.setTitle(this.titleText);
        this.header = new TextItem(this);
        this.header.setFocusable(false);
        this.selectList = new ChoiceList(this);
        this.add(this.header);
        this.add(this.selectList);
        this.addCommand(this.moveCmd);
        this.setBackCommand(this.cancelCmd);
        this.setCommandListener(this);
    }

    public final void open(Vector groups, String groupName, Buddy buddy) {
        this.groupName = groupName;
        this.buddy = buddy;
        this.header.setText(Strings.format(this.labelText, new String[]{buddy.name}));
        this.selectList.clear();

        // Groups of other accounts are skipped, so a buddy on account 2 sees only account 2's
        // groups.
        for (int i = 0; i < groups.size(); ++i) {
            RosterGroup g = ((RosterGroupNode) groups.elementAt(i)).group;
            if (g.accountId == buddy.accountId) {
                this.selectList.addOption(g.name);
            }
        }

        this.focus(this.selectList);
    }

    public final void onCommand(Command cmd) {
        // The selected name is used as is, and it may be the buddy's current group.
        if (cmd.equals(this.moveCmd)) {
            String newGroupName = (String) this.selectList.getSelectedValue();
            Main.protocol.moveBuddy(this.buddy.accountId, this.buddy.id, this.groupName, newGroupName);
            Roster.instance.buddyList.moveBuddy(this.buddy, this.groupName, newGroupName);
            Roster.instance.showMain();
        } else if (cmd.equals(this.cancelCmd)) {
            Roster.instance.showMain();
        }

    }
}
