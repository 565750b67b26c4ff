/*
 * A status canvas: setMode stores a mode and repaints, and paint shows logo_text 9 on first run,
 * otherwise the first default string.
 */
package brfi.a;

import javax.microedition.lcdui.*;

public class BrowserCanvas extends Canvas {
	public boolean firstRun;
	public int status;

	public BrowserCanvas(WebClient app) {
	}

	public void setMode(int mode) {
		status = mode;
		repaint();
	}

	protected void paint(Graphics g) {
		AppController.page(this, g, firstRun ? WebClient.logo_text[9] : WebClient.default_static_strs[0], 0, 16);
	}
}
