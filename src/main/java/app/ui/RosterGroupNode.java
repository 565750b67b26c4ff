package app.ui;

/**
 * A roster group's heading in the buddy list.
 */
public final class RosterGroupNode extends Label {
    public final RosterGroup group;

    public RosterGroupNode(RosterGroup group) {
        super(group.name, null);
        this.group = group;
        focusable = false;
        backgroundColor = Theme.labelBackground;
    }
}
