/*
 * Lists the file roots through FileSystemRegistry, or a folder's entries through a read-only
 * FileConnection, as one label per name. Fire on a name ending in '/' descends into that folder.
 * Any other name is opened to read its size and passed with its path to startSend, and the screen
 * the browser came from is shown again. The back command climbs one folder, or leaves from the
 * root list; errors go to UiRoot.showError.
 */
package app.ui;

import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

/**
 * Browses the phone's file roots and folders. Fire opens a folder, or hands the chosen file to
 * startSend and goes back to the screen it came from; back goes up a folder.
 */
public abstract class FileBrowser extends BaseScreen implements CommandListener {
    private final Command backCmd = new Command(this, Strings.get("shGUICmdBack"));
    /**
     * The screen that was showing when the browser opened; both ways out of the browser return to
     * it.
     */
    private BaseScreen previous;
    /**
     * The shown folder, such as "root1/photos/", or "" for the list of roots.
     */
    private String path = "";

    public FileBrowser(Container display) {
        super(display, new ColumnLayout(0));
        setBackCommand(backCmd);
        setCommandListener(this);
    }

    public void show() {
        // Read before super.show runs, and the listing restarts at the roots each time the browser
        // is shown.
        previous = root.screen;
        list("");
        super.show();
    }

    private void list(String folder) {
        path = folder;
        setTitle(folder.length() == 0 ? "/" : folder);
        children.removeAllElements();
        // Clearing the focus lets add make the first entry focused.
        focused = null;
        try {
            Enumeration names;
            if (folder.length() == 0) {
                names = FileSystemRegistry.listRoots();
            } else {
                FileConnection connection = (FileConnection) Connector.open("file:///" + folder, Connector.READ);
                names = connection.list();
                connection.close();
            }
            while (names.hasMoreElements()) {
                add(new ColoredLabel((String) names.nextElement()));
            }
        } catch (Exception err) {
            UiRoot.showError(err.toString());
        }
    }

    boolean keyDown(int keyCode) {
        // Keys other than fire or Enter, and any key while the list is empty, go to the normal
        // focus handling.
        if (focused == null || keyCode != -5 && keyCode != '\r' && keyCode != '\n') {
            return super.keyDown(keyCode);
        }
        String name = ((ColoredLabel) focused).text;
        if (name.endsWith("/")) {
            list(path + name);
            return true;
        }
        try {
            FileConnection file = (FileConnection) Connector.open("file:///" + path + name, Connector.READ);
            long size = file.fileSize();
            file.close();
            // The size read from the file is passed along with the full path.
            startSend(path + name, size);
            previous.show();
        } catch (Exception err) {
            UiRoot.showError(err.toString());
        }
        return true;
    }

    public void onCommand(Command command) {
        if (path.length() == 0) {
            previous.show();
        } else {
            // Drops the last folder. For "root1/photos/", lastIndexOf('/', length - 2) finds the
            // '/' after root1, which gives "root1/". For "root1/" it finds none, which gives ""
            // and the root list.
            list(path.substring(0, path.lastIndexOf('/', path.length() - 2) + 1));
        }
    }

    /**
     * Receives the full path and byte size of the chosen file.
     */
    protected abstract void startSend(String filePath, long fileSize);
}
