/*
 * A roster row for a buddy, showing its name and a status icon taken from Roster.statusIcons.
 */
package app.ui;

public final class ParticipantItem extends ColoredLabel {
    public final Buddy buddy;

    public ParticipantItem(Buddy buddy) {
        super(buddy.name);
        this.buddy = buddy;
        icon = Roster.statusIcons[buddy.accountId >> 4][buddy.status];
    }
}
