package app.ui;

import static org.junit.Assert.*;
import static platform.Emulator.*;
import static app.ui.Component.root;

import app.ui.shm.mobile.shmessenger.Main;
import java.io.*;
import java.net.Socket;
import java.nio.file.Files;
import java.util.concurrent.*;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import org.junit.*;
import org.junit.runners.MethodSorters;
import server.MessengerServer;

/** The messenger as the emulator runs it, signed in as alice to the server stand-in; bob is a scripted peer. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MessengerTest {
	/**
	 * The server stores files it receives here, under a folder per recipient; m and n look in
	 * "bob".
	 */
	static final File RECEIVED = new File("target/received-test");
	/**
	 * The emulator's file system root "c", where m puts a file for the phone's file browser to
	 * list.
	 */
	static final File PHONE_FILES = new File(System.getProperty("user.home"), ".microemulator/filesystem/c");
	static int port;
	static Peer bob;

	@BeforeClass
	public static void signIn() throws Exception {
		// start returns the port, which the app is given through the messenger.server property
		// before boot.
		port = new MessengerServer("stubs/server/users.txt", RECEIVED.getPath()).start(0);
		System.setProperty("messenger.server", "localhost:" + port);
		System.setProperty("supports.video.capture", "true");
		bob = new Peer("bob");
		boot("app.ui.shm.mobile.shmessenger.Main", "--impl", "org.microemu.cldc.file.FileSystem");
		// Every test relies on this: loading has finished and the buddy list is on screen.
		waitUntil(() -> UiRoot.loaded && root.screen == Roster.instance.buddyList);
	}

	/**
	 * A second client on the wire. A reader thread queues each frame as a UTF string; an AVATAR
	 * frame is followed by an int length and that many bytes, which are skipped so the next
	 * readUTF stays aligned.
	 */
	static class Peer {
		final BlockingQueue<String> frames = new LinkedBlockingQueue<>();
		final Socket socket;
		final DataOutputStream out;

		Peer(String user) throws IOException {
			socket = new Socket("localhost", port);
			out = new DataOutputStream(socket.getOutputStream());
			DataInputStream in = new DataInputStream(socket.getInputStream());
			new Thread(() -> {
				try {
					// The loop stops when readUTF throws, for example once the socket is closed in
					// h, and the thread then ends silently.
					for (String f; (f = in.readUTF()) != null; frames.add(f)) {
						if (f.startsWith("AVATAR")) in.skipBytes(in.readInt());
					}
				} catch (IOException e) {
				}
			}).start();
			send("LOGIN\t" + user);
		}

		void send(String line) throws IOException {
			out.writeUTF(line);
			out.flush();
		}

		/**
		 * Frames that don't start with the prefix are thrown away, so a frame consumed here is
		 * gone for later calls. The ten-second limit is per poll, so a steady run of other frames
		 * keeps it waiting.
		 */
		void expect(String frame) throws Exception {
			for (String f; (f = frames.poll(10, TimeUnit.SECONDS)) != null; ) {
				if (f.startsWith(frame)) return;
			}
			fail("no " + frame);
		}
	}

	static ChatScreen chat() {
		return (ChatScreen) root.screen;
	}

	static Container messages(ChatScreen chat) {
		// The input field is the last child, as b checks, so the message list is the one before
		// it.
		return (Container) chat.children.elementAt(chat.children.size() - 2);
	}

	static String text(Object item) {
		StringBuilder b = new StringBuilder();
		// Runs mix text with other items, such as the Integer colour checked in b; only String
		// runs are joined.
		for (Object run : ((TextItem) item).runs) if (run instanceof String) b.append(run);
		return b.toString();
	}

	static String lastText() {
		return text(messages(chat()).children.lastElement());
	}

	static String labels(java.util.Vector items) {
		StringBuilder b = new StringBuilder();
		for (Object item : items) b.append(((Label) item).text).append(',');
		return b.toString();
	}

	static void select(String label) {
		Container c = (Container) root.focused;
		// Focuses the last label that matches; if none matches, focus stays where it was.
		for (Object item : c.children) if (item instanceof Label && ((Label) item).text.equals(label)) c.focus((Component) item);
	}

	/** Chooses an item; in a list over the screen, that runs on a soft key's thread. */
	static void pick(String label) throws Exception {
		select(label);
		// The list is saved before select (-5) is pressed. Afterwards the wait ends once focus has
		// left it, or at once when the focused item was not a PopupList.
		Object list = root.focused;
		key(-5);
		waitUntil(() -> root.focused != list || !(list instanceof PopupList));
		// The pause gives the chosen item's action time to finish on the soft key thread after
		// focus has moved.
		Thread.sleep(200);
	}

	static void menu(String... keys) throws Exception {
		// The left soft key (-6) opens the menu. Each key is a Strings key that is resolved to its
		// label and picked in turn, so a submenu takes two keys.
		key(-6);
		waitUntil(() -> root.focused instanceof PopupList);
		for (String k : keys) pick(Strings.get(k));
	}

	static void dismissDialog() throws Exception {
		waitUntil(() -> root.focused instanceof PopupList);
		// Select confirms the popup; the wait then holds until focus is back on the screen itself.
		key(-5);
		waitUntil(() -> root.focused == root.screen);
	}

	static void type(String text) {
		for (char c : text.toCharArray()) key(c);
	}

	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// The mask drops alpha, so the result compares with 0xRRGGBB constants.
		return rgb[0] & 0xFFFFFF;
	}

	@Test
	public void a_loadingScreenThenRoster() throws Exception {
		Image shot = Image.createImage(root.width, root.height);
		// Both states are painted into one offscreen image: pixel (1,1) is white while loading and
		// the highlight colour once loaded.
		UiRoot.loaded = false;
		root.canvas.paint(shot.getGraphics());
		assertEquals(0xFFFFFF, pixel(shot, 1, 1));
		UiRoot.loaded = true;
		root.canvas.paint(shot.getGraphics());
		assertEquals(Theme.highlightColor, pixel(shot, 1, 1));
		String roster = labels(Roster.instance.buddyList.children);
		// Bob and Carol can appear in either order, and the pattern accepts both.
		assertTrue(roster, roster.matches("Friends,(Bob,Carol|Carol,Bob),Work,Dave,Conferences,Lunch,"));
	}

	@Test
	public void b_chatLayoutCommandsAndTyping() throws Exception {
		pick("Bob");
		ChatScreen chat = chat();
		StatusBar title = (StatusBar) chat.children.elementAt(0);
		assertEquals("Bob", title.text);
		// statusIcons[0][0] is the icon for a connected bob; h expects [0][1] once his socket
		// closes.
		assertSame(Roster.statusIcons[0][0], title.icon);
		assertSame(ChatScreen.getInputField(chat), chat.children.lastElement());
		assertEquals("Send,Buzz,Phone editor,Avatar,Transfers,Ignore buddy,Insert smiley,Close,", labels(chat.commands));
		assertEquals("Show,Hide,", labels(((Command) chat.commands.elementAt(3)).subCommands));
		assertEquals("Send image,Send file,", labels(((Command) chat.commands.elementAt(4)).subCommands));
		type("hiX");
		// -8 removes the trailing X, so Enter sends "hi".
		key(-8);
		key('\n');
		bob.expect("MSG\talice\thi");
		waitUntil(() -> ChatScreen.getInputField(chat).getText().isEmpty());
		int blocks = messages(chat).children.size();
		// Select with an empty field must add no block.
		key(-5);
		assertEquals(blocks, messages(chat).children.size());
		assertEquals("(" + root.getTimeText() + ") alice\nhi", lastText());
		TextItem own = (TextItem) messages(chat).children.lastElement();
		// The last run of an own message is its colour.
		assertEquals(new Integer(Theme.ownMessageColor), own.runs.lastElement());
	}

	@Test
	public void c_receivedMessagesFormBlocksWithSmileys() throws Exception {
		Container list = messages(chat());
		int blocks = list.children.size();
		// Two messages in a row from bob join one block, so the count rises by one and not two.
		bob.send("MSG\talice\tyo :)");
		bob.send("MSG\talice\tagain");
		waitUntil(() -> lastText().endsWith("again"));
		assertEquals(blocks + 1, list.children.size());
		assertEquals("(" + root.getTimeText() + ") Bob\nyo :)\nagain", lastText());
		assertTrue(((TextItem) list.children.lastElement()).runs.contains(":)"));
		// Painting scrolls the list to its end: content 300 tall in a list 200 tall gives scrollY
		// 100, and shorter content gives 0.
		root.paintOverlay(Image.createImage(root.width, root.height).getGraphics(), true);
		assertEquals(Math.max(0, list.contentHeight - list.height), list.scrollY);
	}

	@Test
	public void d_smileyPickerInsertsCode() throws Exception {
		menu("imCmdInsertSmiley");
		assertSame(ChatScreen.smileyPicker, root.focused);
		// Item 2 of the picker inserts ";)".
		ChatScreen.smileyPicker.focus(ChatScreen.smileyPicker.itemAt(2));
		key(-5);
		waitUntil(() -> ChatScreen.getInputField(chat()).getText().equals(";)"));
		// The field is cleared so that later typing starts empty.
		ChatScreen.getInputField(chat()).setText("");
	}

	@Test
	public void e_buzzBothWays() throws Exception {
		menu("imCmdBuzz");
		bob.expect("BUZZ\talice");
		assertTrue(lastText().endsWith(Strings.get("imBuzz")));
		// fading is private, so it is read by reflection; it has to be false after alice's buzz
		// and true after bob's.
		java.lang.reflect.Field fading = ChatScreen.class.getDeclaredField("fading");
		fading.setAccessible(true);
		waitUntil(() -> !fading.getBoolean(chat()));
		bob.send("BUZZ\talice");
		waitUntil(() -> fading.getBoolean(chat()));
	}

	@Test
	public void f_avatarShownFramedAndHidden() throws Exception {
		menu("imCmdGrpAvatar", "imCmdAvatarShow");
		waitUntil(() -> chat().avatarImage != null);
		assertEquals(64, chat().avatarImage.getWidth());
		Container list = messages(chat());
		Image shot = Image.createImage(root.width, root.height);
		root.paintOverlay(shot.getGraphics(), true);
		int right = list.getScreenX() + list.width;
		// Avatar pixel (32,32) sits at (right-36, top+36), so the 64-pixel avatar spans right-68
		// to right-4 and top+4 onward. The frame's top row at right-72 has the label colour.
		assertEquals(pixel(chat().avatarImage, 32, 32), pixel(shot, right - 36, list.getScreenY() + 36));
		assertEquals(Theme.labelColor, pixel(shot, right - 72, list.getScreenY()));
		menu("imCmdGrpAvatar", "imCmdAvatarHide");
		assertFalse(ChatScreen.isAvatarVisible(chat()));
		bob.send("MSG\talice\twith avatar");
		waitUntil(() -> lastText().endsWith("avatar"));
		assertTrue(((Component) list.children.lastElement()).height >= 64);
	}

	@Test
	public void g_nativeEditorAndOfflineRules() throws Exception {
		menu("shGUICmdNativeInput");
		// The phone editor is a TextBox on the Display; calling its OK command directly copies its
		// string into the chat field.
		TextBox editor = (TextBox) current();
		editor.setString("from the phone");
		InputField input = ChatScreen.getInputField(chat());
		input.commandAction(input.okCommand, editor);
		assertEquals("from the phone", input.getText());
		ChatScreen toDave = Roster.instance.openChat((Buddy) Main.store.buddies.get("dave"));
		ChatScreen.getInputField(toDave).setText("x");
		Account account = Main.store.account;
		// An account copy whose third argument is 0 is swapped in while sending to dave, and the
		// saved account is put back right after. The send must bring up a popup.
		Main.store.account = new Account(account.id, account.screenName, 0);
		toDave.handleKey(-5);
		Main.store.account = account;
		assertTrue(root.focused instanceof PopupList);
		key(-5);
		ChatScreen.getInputField(toDave).setText("x");
		app.ui.shm.mobile.shmessenger.Protocol live = Main.protocol;
		// A Protocol built from two empty strings replaces the live one. The key is still
		// consumed, yet the text stays and no block is added.
		Main.protocol = new app.ui.shm.mobile.shmessenger.Protocol("", "");
		assertTrue(toDave.handleKey(-5));
		Main.protocol = live;
		assertEquals("x", ChatScreen.getInputField(toDave).getText());
		assertEquals(0, messages(toDave).children.size());
	}

	@Test
	public void h_presenceChangesRosterAndTitle() throws Exception {
		StatusBar title = (StatusBar) chat().children.elementAt(0);
		// Closing bob's socket must switch the title icon; the new Peer signs in again and becomes
		// bob for every later test.
		bob.socket.close();
		waitUntil(() -> title.icon == Roster.statusIcons[0][1]);
		bob = new Peer("bob");
		waitUntil(() -> title.icon == Roster.statusIcons[0][0]);
	}

	@Test
	public void i_dialogsAndIgnoredBuddy() throws Exception {
		UiRoot.showInfo("note");
		dismissDialog();
		String last = lastText();
		menu("listCmdIgnoreBuddy");
		assertEquals("Ignore all messages from bob?", text(((Container) root.focused).children.elementAt(0)));
		key(-5);
		waitUntil(() -> Main.store.isIgnored(Main.store.account.id, "bob"));
		// The conference message goes after the ignored one. Once its chat exists, the earlier
		// frame has been handled, so an unchanged last line shows it was dropped.
		bob.send("MSG\talice\tignored");
		bob.send("CONFMSG\tlunch\tafter");
		Group lunch = (Group) Main.store.conferences.get("lunch");
		waitUntil(() -> Roster.instance.chats.find(null, lunch) != null);
		assertEquals(last, lastText());
	}

	@Test
	public void j_closeChatCompactsAndKeepsRecentHistory() throws Exception {
		// Five entries in the avatar cache, which closing the chat must empty.
		for (int i = 0; i < 5; i++) Main.store.avatars.put("x" + i, chat().avatarImage);
		menu("shGUICmdClose");
		assertSame(Roster.instance.buddyList, root.screen);
		assertTrue(Main.store.avatars.isEmpty());
		pick("Bob");
		// Reopening starts with a recent history block that ends with bob's last message from f.
		String history = text(messages(chat()).children.firstElement());
		assertTrue(history, history.startsWith("Recent history\n(") && history.endsWith("Bob\nwith avatar"));
	}

	@Test
	public void k_globalKeysMoveBetweenChats() throws Exception {
		ChatScreen carol = Roster.instance.openChat((Buddy) Main.store.buddies.get("carol"));
		Roster.instance.chats.show(carol);
		// -3 leaves carol's chat for another one, and -4 comes back to it.
		key(-3);
		waitUntil(() -> chat() != carol);
		key(-4);
		waitUntil(() -> chat() == carol);
	}

	@Test
	public void l_conference() throws Exception {
		menu("shGUICmdClose");
		pick("Lunch");
		ChatScreen lunch = chat();
		// A conference chat starts with an AvatarOverlay child.
		assertTrue(lunch.children.firstElement() instanceof AvatarOverlay);
		type("all\n");
		// bob receives alice's message with her name as sender, while bob's own CONFMSG carries no
		// sender.
		bob.expect("CONFMSG\tlunch\talice\tall");
		bob.send("CONFMSG\tlunch\tback");
		waitUntil(() -> lastText().endsWith("back"));
		menu("imCmdShowParticipants");
		assertTrue(labels(((Container) root.focused).children).matches("(Bob,Carol|Carol,Bob),"));
		pick("Carol");
		// Picking a participant opens a one-to-one chat with that buddy.
		assertEquals("carol", chat().getBuddy().id);
		Roster.instance.chats.show(lunch);
		menu("imCmdConfInvite");
		pick("Dave");
		assertEquals("Dave is invited.", text(((Container) root.focused).children.elementAt(0)));
		bob.expect("JOINED\tlunch\tdave");
		waitUntil(() -> lastText().contains("Dave joined"));
		// The "Dave is invited." popup is still open and must be closed before the menu.
		dismissDialog();
		menu("imCmdConfLeave");
		// Leaving sends LEFT and takes Lunch off the roster.
		bob.expect("LEFT\tlunch\talice");
		assertSame(Roster.instance.buddyList, root.screen);
		assertFalse(labels(root.screen.children).contains("Lunch"));
	}

	@Test
	public void m_sendFile() throws Exception {
		pick("Bob");
		PHONE_FILES.mkdirs();
		byte[] data = "file bytes".getBytes();
		Files.write(new File(PHONE_FILES, "t.bin").toPath(), data);
		menu("imCmdGrpTransfers", "imCmdSendFile");
		assertTrue(root.screen instanceof FileBrowser);
		// The browser starts at the root "c/"; the server writes the file to RECEIVED/bob/t.bin.
		pick("c/");
		pick("t.bin");
		File copy = new File(RECEIVED, "bob/t.bin");
		waitUntil(copy::exists);
		assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
		assertTrue(root.screen instanceof ChatScreen);
		dismissDialog();
	}

	@Test
	public void n_sendImage() throws Exception {
		menu("imCmdGrpTransfers", "imCmdSendImage");
		PhotoCapture capture = (PhotoCapture) current();
		assertEquals("Capture and send", capture.getTitle());
		// The capture command is run directly; the server must store exactly one PNG for bob.
		capture.commandAction(capture.captureCmd, capture);
		waitUntil(() -> new File(RECEIVED, "bob").list((d, n) -> n.endsWith(".png")).length == 1);
		dismissDialog();
	}

	@Test
	public void o_transfersFollowThePhone() throws Exception {
		Buddy carol = (Buddy) Main.store.buddies.get("carol");
		// The flags are read when a ChatScreen is built: without file sending the Transfers group
		// keeps only images, and with neither the group is gone. They are set back for z.
		Main.canSendFiles = false;
		ChatScreen chat = new ChatScreen(root, carol, null, Main.store.account);
		assertEquals("Send image,", labels(((Command) chat.commands.elementAt(4)).subCommands));
		Main.canSendImages = false;
		assertFalse(labels(new ChatScreen(root, carol, null, Main.store.account).commands).contains("Transfers"));
		Main.canSendFiles = Main.canSendImages = true;
	}

	@Test
	public void z_moveBuddyToAnotherGroup() throws Exception {
		menu("shGUICmdClose");
		select("Carol");
		menu("listCmdMoveBuddy");
		MoveBuddyForm form = (MoveBuddyForm) root.screen;
		assertEquals("Move Carol to:", text(form.children.elementAt(0)));
		// The right soft key (-7) cancels the form and returns to the buddy list.
		key(-7);
		waitUntil(() -> root.screen == Roster.instance.buddyList);
		menu("listCmdMoveBuddy");
		// -2 moves the form's choice to Work, as the roster check below shows.
		key(-2);
		menu("moveBuddyCmdMove");
		assertTrue(labels(root.screen.children).matches("Friends,Bob,Work,(Dave,Carol|Carol,Dave),"));
		// A fresh alice connection must receive carol listed under Work, so the server has stored
		// the move.
		new Peer("alice").expect("BUDDY\tcarol\tCarol\tWork");
	}
}
