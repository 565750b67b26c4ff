/*
 * Runs off the UI thread. It reads a whole file, named by its path, into memory and passes it with
 * its base name to Main.protocol.sendFile for the buddy of the form's chat. Success and any
 * exception are both reported through UiRoot.
 */
package app.ui;

import app.ui.shm.mobile.shmessenger.Main;

import java.io.DataInputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Reads one file and sends it to the chat's buddy.
 */
final class FileSendThread extends Thread {
    private final FileSendForm form;
    private final String path;
    private final long size;

    FileSendThread(FileSendForm form, String path, long size) {
        this.form = form;
        this.path = path;
        this.size = size;
    }

    public void run() {
        try {
            FileConnection file = (FileConnection) Connector.open("file:///" + path, Connector.READ);
            DataInputStream in = file.openDataInputStream();
            // The buffer has the size given at creation, cast to int, and readFully throws if the
            // file ends before the buffer is full.
            byte[] data = new byte[(int) size];
            in.readFully(data);
            in.close();
            file.close();
            // The name sent is the part after the last '/', so "root1/a.jpg" gives "a.jpg".
            String name = path.substring(path.lastIndexOf('/') + 1);
            Buddy buddy = ChatScreen.getBuddyOf(form.chat);
            Main.protocol.sendFile(buddy.accountId, buddy.id, name, data);
            UiRoot.showInfo(Strings.format(Strings.get("imFileSent"), new String[]{name}));
        } catch (Exception err) {
            UiRoot.showError(err.toString());
        }
    }
}
