/*
 * Static state of the client: the "settings" record store, a font, a logo image and a modified
 * flag. Record 1 holds three UTF strings. loadSettings copies them into AppController's static
 * fields, and save writes them back only while modified is set. initResources measures text with
 * font, so initFonts must run before it.
 */
package brfi.a;

import java.io.*;
import javax.microedition.lcdui.*;
import javax.microedition.rms.RecordStore;

public class ConfigUtil {
	public static RecordStore store;
	public static Font font;
	public static Image logo;
	public static boolean modified;

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static void initStorage() throws Exception {
		store = RecordStore.openRecordStore("settings", true);
	}

	public static void initFonts() {
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}

	public static void initResources() {
		String t = WebClient.logo_text[1];
		// The logo is the text's width plus 4 pixels on each side and its height plus 2 above and
		// below; the text is drawn at (4, 2).
		logo = Image.createImage(font.stringWidth(t) + 8, font.getHeight() + 4);
		Graphics g = logo.getGraphics();
		g.setColor(0x1060c0);
		g.fillRect(0, 0, logo.getWidth(), logo.getHeight());
		g.setColor(0xffffff);
		g.setFont(font);
		g.drawString(t, 4, 2, Graphics.TOP | Graphics.LEFT);
	}

	public static void setModified(boolean m) {
		modified = m;
	}

	// record 1 holds user id, platform id and version
	public static boolean loadSettings(AppController c) throws Exception {
		// An empty store means nothing was saved yet: it gives false and leaves the fields
		// untouched.
		if (store.getNumRecords() == 0) return false;
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
		AppController.userId = in.readUTF();
		AppController.savedPlatformId = in.readUTF();
		AppController.savedVersion = in.readUTF();
		return true;
	}

	public static void applySettings(boolean loaded) {
		// Marks settings dirty when nothing was loaded, so the first save writes the record; it
		// never clears the flag.
		modified |= !loaded;
	}

	static void save() throws Exception {
		if (!modified) return;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		// null becomes "" because DataOutputStream.writeUTF throws NullPointerException on null.
		out.writeUTF(str(AppController.userId));
		out.writeUTF(str(AppController.savedPlatformId));
		out.writeUTF(str(AppController.savedVersion));
		byte[] d = b.toByteArray();
		// In a new store the first added record gets id 1, which loadSettings reads; every later
		// save overwrites that record.
		if (store.getNumRecords() == 0) store.addRecord(d, 0, d.length);
		else store.setRecord(1, d, 0, d.length);
		modified = false;
	}

	private static String str(String s) {
		return s == null ? "" : s;
	}
}
