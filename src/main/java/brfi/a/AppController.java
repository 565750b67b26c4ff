/*
 * A Canvas that shows one logo_text line as a status page while the client starts, and that saves
 * the settings at shutdown. Its static block reads the saved settings from RMS when the class
 * loads. After that, load, init and onStarted only choose which line to show. load(true) first
 * fills in the user id, platform id and version, then marks them for saving. The static page
 * helper draws both this canvas and BrowserCanvas.
 */
package brfi.a;

import javax.microedition.lcdui.*;

public class AppController extends Canvas {
	/**
	 * ConfigUtil.loadSettings fills these and ConfigUtil.save writes them, both in this order:
	 * user id, platform id, version.
	 */
	public static String savedPlatformId, userId, savedVersion;
	/** index of the logo_text line shown */
	public int text = 10;

	// WebClient compares the platform id before loadSettings, so a new VM reads the store on class load
	static {
		// Any failure here is swallowed, so the class still loads and the three fields stay null.
		try {
			ConfigUtil.initStorage();
			ConfigUtil.loadSettings(null);
		} catch (Exception e) {
		}
	}

	public AppController(WebClient app) {
	}

	/**
	 * Gives back key unchanged; steps plays no part.
	 */
	public int prepare(int key, int steps) {
		return key;
	}

	public void init() {
		show(2);
	}

	public void load(boolean fullRefresh) {
		if (fullRefresh) {
			// A user id that was already loaded is kept; only an empty one is replaced by the
			// current time in base 36.
			if (ConfigUtil.isEmpty(userId)) userId = Long.toString(System.currentTimeMillis(), 36);
			savedPlatformId = Platform.getId();
			savedVersion = BuildInfo.version;
			// Without this flag, save would return without writing the new values.
			ConfigUtil.setModified(true);
		}
		show(fullRefresh ? 5 : 3);
	}

	public void onStarted() {
		show(9);
	}

	public void shutdown() {
		try {
			ConfigUtil.save();
			// Saving comes first because save writes into the store that is closed next.
			ConfigUtil.store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	private void show(int i) {
		text = i;
		repaint();
	}

	protected void paint(Graphics g) {
		page(this, g, WebClient.logo_text[text], 5, 1);
	}

	/**
	 * left and right index softkeys. Font and logo are used only once they have been made, so the
	 * page also draws before initFonts and initResources run.
	 */
	static void page(Canvas c, Graphics g, String body, int left, int right) {
		int w = c.getWidth(), h = c.getHeight();
		g.setColor(0xffffff);
		g.fillRect(0, 0, w, h);
		g.setColor(0);
		if (ConfigUtil.font != null) g.setFont(ConfigUtil.font);
		if (ConfigUtil.logo != null) g.drawImage(ConfigUtil.logo, w / 2, 4, Graphics.TOP | Graphics.HCENTER);
		g.drawString(body, w / 2, h / 2, Graphics.BASELINE | Graphics.HCENTER);
		g.drawString(WebClient.softkeys[left], 2, h - 2, Graphics.BOTTOM | Graphics.LEFT);
		g.drawString(WebClient.softkeys[right], w - 2, h - 2, Graphics.BOTTOM | Graphics.RIGHT);
	}
}
