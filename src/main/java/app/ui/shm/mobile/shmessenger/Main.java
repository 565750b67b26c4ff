/*
 * Starts the messenger once. It reads the settings and lets system properties named "messenger."
 * plus a key override them. It then creates the store, the UI root and the roster, notes whether
 * images and files can be sent, and starts Protocol on its own thread with the server and user
 * settings. The static fields are shared with the UI and protocol code, and destroyApp closes the
 * connection.
 */
package app.ui.shm.mobile.shmessenger;

import app.ui.Account;
import app.ui.Roster;
import app.ui.Strings;
import app.ui.UiRoot;

import java.util.Enumeration;
import java.util.Hashtable;

import platform.Application;

/**
 * The messenger: shows the loading screen, loads the settings, signs in and shows the roster.
 */
public final class Main extends Application {
    public static Protocol protocol;
    public static Store store;
    public static Hashtable settings;
    public static boolean canSendImages;
    public static boolean canSendFiles;

    /**
     * True only for the stored account with this id and the flag bit set; flags 0x41 with flag 64
     * gives true.
     */
    public static boolean hasCapability(int accountId, int flag) {
        Account account = store.account;
        return account != null && account.id == accountId && (account.flags & flag) != 0;
    }

    public static boolean isOnline(int accountId) {
        return protocol.isOnline();
    }

    protected void startApp() {
        // Any later call returns at once, keeping the existing store and connection.
        if (store != null) {
            return;
        }
        settings = Strings.load("/res/settings.txt");
        Enumeration keys = settings.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            // Only keys already present in the settings file can be overridden.
            String value = System.getProperty("messenger." + key);
            if (value != null) {
                settings.put(key, value);
            }
        }
        store = new Store();
        new UiRoot(this);
        Roster.instance = new Roster();
        canSendImages = "true".equals(System.getProperty("supports.video.capture"));
        canSendFiles = System.getProperty("microedition.io.file.FileConnection.version") != null;
        protocol = new Protocol((String) settings.get("server"), (String) settings.get("user"));
        new Thread(protocol).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        protocol.close();
    }
}
