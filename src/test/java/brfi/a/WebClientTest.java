/*
 * Tests WebClient's startup and its pause, resume and destroy cycle inside one booted emulator.
 * Before each test, the running MIDlet is destroyed, the settings store deleted and the static
 * fields reset, so launch starts a new instance as a first run. Memory RMS lives for the whole
 * JVM, which lets a test write a record before start or keep one across destroy.
 */
package brfi.a;

import static org.junit.Assert.*;
import static platform.Emulator.*;

import javax.microedition.lcdui.*;
import javax.microedition.rms.RecordStore;
import org.junit.*;

public class WebClientTest {
	@BeforeClass
	public static void up() {
		boot("brfi.a.WebClient");
	}

	@Before
	public void clean() throws Exception {
		// Destroying first lets the client's shutdown run before its store is deleted.
		destroy();
		RecordStore.deleteRecordStore("settings");
		AppController.userId = AppController.savedPlatformId = AppController.savedVersion = null;
		ConfigUtil.font = null;
		Platform.ready = false;
	}

	static WebClient start() throws Exception {
		return (WebClient) launch("brfi.a.WebClient");
	}

	static void show(WebClient w, Displayable d) {
		w.display.setCurrent(d);
		assertSame(d, current());
	}

	@Test
	public void firstStart() throws Exception {
		WebClient w = start();
		assertNotNull(ConfigUtil.font);
		assertNotNull(ConfigUtil.logo);
		assertSame(w.browser, current());
		assertEquals(1, w.browser.status);
		assertTrue(w.firstRun && w.browser.firstRun && ConfigUtil.modified);
		assertFalse(ConfigUtil.isEmpty(AppController.userId));
		// The emulator's microedition.platform value, which Platform.getId reads.
		assertEquals("MicroEmulator-2.0", AppController.savedPlatformId);
		assertEquals(BuildInfo.version, AppController.savedVersion);
		assertEquals(9, WebClient.controller.text);
		assertTrue(Platform.ready);
	}

	@Test
	public void failedStartShowsController() throws Exception {
		RecordStore rs = RecordStore.openRecordStore("settings", true);
		rs.addRecord(new byte[] {1}, 0, 1);
		rs.closeRecordStore();
		WebClient w = start();
		assertNull(w.browser);
		assertSame(WebClient.controller, current());
		assertEquals(9, WebClient.controller.text);
		assertTrue(Platform.ready);
	}

	@Test
	public void resumeAfterPause() throws Exception {
		WebClient w = start();
		show(w, WebClient.controller);
		// Whether restoreScreen is false or true, resuming after a pause brings the browser back.
		pause();
		resume();
		assertSame(w.browser, current());
		w.restoreScreen = true;
		show(w, WebClient.controller);
		pause();
		resume();
		assertSame(w.browser, current());
	}

	@Test
	public void startWithoutPauseShowsController() throws Exception {
		start();
		// Without a pause first, resume leaves the controller on screen.
		resume();
		assertSame(WebClient.controller, current());
	}

	@Test
	public void destroySavesForNextStart() throws Exception {
		start();
		String id = AppController.userId;
		destroy();
		AppController.userId = AppController.savedPlatformId = AppController.savedVersion = null;
		// what AppController's class load does in a new VM
		ConfigUtil.initStorage();
		ConfigUtil.loadSettings(null);
		// The user id survives destroy in memory RMS; the next start is not a first run and has
		// nothing to save.
		assertEquals(id, AppController.userId);
		WebClient w = start();
		assertFalse(w.firstRun || ConfigUtil.modified);
		assertEquals(BuildInfo.version, AppController.savedVersion);
	}
}
