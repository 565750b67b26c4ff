/*
 * Pairs a roster group's name with its account id, both fixed at construction.
 */
package app.ui;

public final class RosterGroup {
    public final int accountId;
    public final String name;

    public RosterGroup(int accountId, String name) {
        this.accountId = accountId;
        this.name = name;
    }
}
