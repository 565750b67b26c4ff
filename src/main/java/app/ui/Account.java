package app.ui;

import javax.microedition.lcdui.Image;

public final class Account {
    public final int id;
    public final String screenName;
    /**
     * The capability flags the server grants the account.
     */
    public final int flags;
    public Image avatar;

    public Account(int id, String screenName, int flags) {
        this.id = id;
        this.screenName = screenName;
        this.flags = flags;
    }
}
