package app.ui;

public final class Buddy {
    public final String id;
    public final String name;
    public final int accountId;
    /**
     * 0 online, 1 offline.
     */
    public int status;
    public boolean ignorable = true;
    /**
     * The roster group the buddy is in, or null for one who is not in the roster.
     */
    public String group;

    public Buddy(String id, String name, int accountId, int status) {
        this.id = id;
        this.name = name;
        this.accountId = accountId;
        this.status = status;
    }

    public boolean sameAs(Buddy other) {
        return other.accountId == accountId && other.id.equals(id);
    }
}
