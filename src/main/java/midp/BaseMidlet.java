/*
 * An abstract MIDlet base whose constructor ignores its two ints.
 */
package midp;

import javax.microedition.midlet.MIDlet;

public abstract class BaseMidlet extends MIDlet {
	public BaseMidlet(int a, int b) {
	}
}
