package platform;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that a program of the suite extends.
 */
public abstract class Application extends MIDlet {
    public final void show(Displayable screen) {
        Display.getDisplay(this).setCurrent(screen);
    }
}
