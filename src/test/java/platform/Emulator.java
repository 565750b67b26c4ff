/*
 * A thin layer over MicroEmulator's Headless entry point and MIDletBridge for tests. boot runs
 * once per JVM; launch, pause, resume, destroy and key then act on whichever MIDlet the bridge
 * holds as current. key and current wait until the display's queued events have run, and waitUntil
 * polls other state with a ten-second limit.
 */
package platform;

import java.util.concurrent.Callable;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import org.junit.Assert;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** In-process headless MicroEmulator: one per JVM, so its memory RMS lives as long as the JVM. */
public class Emulator {
	public static MIDlet boot(String midletClass, String... options) {
		System.setProperty("java.awt.headless", "true");
		// Memory RMS and the system class loader; the tests read the MIDlet's static fields, such
		// as Main.store and AppController.userId, directly.
		java.util.List<String> args = new java.util.ArrayList<>(java.util.Arrays.asList("--rms", "memory", "--appclassloader", "system"));
		args.addAll(java.util.Arrays.asList(options));
		args.add(midletClass);
		Headless.main(args.toArray(new String[0]));
		MIDletBridge.setThreadMIDletContext(null);
		// The MIDlet comes up after Headless.main returns, so this waits until the bridge's
		// current MIDlet is of the requested class.
		await(() -> Class.forName(midletClass).isInstance(MIDletBridge.getCurrentMIDlet()));
		return MIDletBridge.getCurrentMIDlet();
	}

	/** A new instance started in the booted emulator, which keeps its RMS. */
	public static MIDlet launch(String midletClass) throws Exception {
		MIDlet m = (MIDlet) Class.forName(midletClass).newInstance();
		MIDletBridge.setThreadMIDletContext(null);
		MIDletBridge.getMIDletAccess(m).startApp();
		return m;
	}

	public static void pause() {
		access().pauseApp();
	}

	public static void resume() throws Exception {
		access().startApp();
	}

	public static void destroy() throws Exception {
		// Does nothing when no MIDlet is running.
		if (access() != null) access().destroyApp(true);
	}

	public static void key(int keyCode) {
		DisplayAccess d = access().getDisplayAccess();
		// Press and release, then current() so the key's handlers have run before the caller
		// checks.
		d.keyPressed(keyCode);
		d.keyReleased(keyCode);
		current();
	}

	/** The current Displayable once display events queued so far have run. */
	public static Displayable current() {
		DisplayAccess d = access().getDisplayAccess();
		boolean[] done = {false};
		// callSerially runs after the events already queued, so the flag turns true only once they
		// are done.
		d.getDisplay().callSerially(() -> done[0] = true);
		await(() -> done[0]);
		return d.getCurrent();
	}

	public static void waitUntil(Callable<Boolean> c) throws Exception {
		// Polls every 20 ms and fails after 10 seconds; an exception from the condition
		// propagates.
		for (long end = System.currentTimeMillis() + 10000; !c.call(); Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) Assert.fail("timed out");
		}
	}

	private static void await(Callable<Boolean> c) {
		try {
			waitUntil(c);
		} catch (Exception e) {
			// Only exceptions are wrapped; Assert.fail throws an AssertionError, which passes
			// through as it is.
			throw new RuntimeException(e);
		}
	}

	private static MIDletAccess access() {
		return MIDletBridge.getMIDletAccess();
	}
}
