package midp;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class DisplayHost {
	private Display d;

	public static DisplayHost getDisplay(MIDlet m) {
		DisplayHost h = new DisplayHost();
		h.d = Display.getDisplay(m);
		return h;
	}

	public void setCurrent(Displayable s) {
		d.setCurrent(s);
	}

	public Displayable getCurrent() {
		return d.getCurrent();
	}
}
