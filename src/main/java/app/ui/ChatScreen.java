/*
 * Runs one conversation window, for a single buddy or a group conference, stacking a status bar, a
 * scrolling message list and an input field in one column. Text from either side passes through
 * receiveMessage or addMessage. These merge consecutive lines that share sender, kind and minute
 * into one MessageItem, swap smiley codes for images loaded lazily from pack resources, and keep
 * the three latest lines per buddy in the shared recent-history store. Commands and the Enter key
 * reach the protocol layer through onCommand and handleKey. A buzz starts a BuzzThread, which
 * fades a splash image over the message list through the static applyFade and setFading hooks.
 */
package app.ui;

import app.ui.shm.mobile.shmessenger.Main;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import platform.ResourceLoader;

public final class ChatScreen extends BaseScreen implements ConversationView, SmileyListener, SelectionListener, CommandListener, KeyHandler {
    private static final String captureAndSendText;
    private static final String offlineErrorText;
    private static final String confJoinedText;
    private static final String confLeftText;
    private static final String msgIgnoreText;
    private static final String invitedText;
    private static final String nativeInputText;
    private static final String recentHistoryText;
    /**
     * Length of the smiley table in the first pack; loadSmiley skips it plus the 4 header bytes.
     */
    private static int smileyDataOffset;
    /**
     * Sparse image cache sized from the pack header; entries stay null until loadSmiley fills
     * them.
     */
    private static Image[] smileyImages;

    /**
     * Parallel to smileyIndices: code i maps to image slot smileyIndices[i], so several codes may
     * share one image.
     */
    private static String[] smileyCodes;
    private static int[] smileyIndices;
    /**
     * Its class is passed to ResourceLoader.open as the lookup class for every resource load.
     */
    private static Object resourceLock;
    /**
     * One shared Calendar, reused for every timestamp conversion in addMessage.
     */
    private static Calendar calendar;
    private static KeyHandler globalKeyListener;

    static SmileyPicker smileyPicker;

    public Image avatarImage;

    private final BaseScreen messageList;
    private final InputField inputField;
    private final StatusBar statusBar;

    private final Command closeCmd;
    private final Command sendCmd;
    private final Command insertSmileyCmd;
    private final Command buzzCmd;
    private final Command groupAvatarCmd;
    private final Command avatarShowCmd;
    private final Command avatarHideCmd;
    private final Command groupTransfersCmd;
    private final Command sendImageCmd;
    private final Command sendFileCmd;
    private final Command ignoreBuddyCmd;
    private final Command confInviteCmd;
    private final Command confLeaveCmd;
    private final Command showParticipantsCmd;
    private final Command hideParticipantsCmd;
    private final Command nativeInputCmd;

    private Buddy buddy;
    private Group group;
    private Account account;

    /**
     * The message block that receives new lines until sender, kind or minute changes; compared in
     * addMessage.
     */
    private MessageItem lastMessage;
    private String lastDateText;
    private String lastSender;
    /**
     * Starting at -1 with lastMessage null forces the first message to open a new block.
     */
    private int lastKind;

    private boolean avatarVisible;
    /**
     * Created only for group chats; null in buddy chats, so participant handling applies to groups
     * only.
     */
    private PopupList participants;

    /**
     * ARGB copy of the splash image whose alpha bytes applyFade rewrites in place.
     */
    private static int[] splashPixels;
    private static int splashWidth;
    private static int splashHeight;
    /**
     * True while a BuzzThread runs; gates the splash in paintOverlay and blocks a second buzz
     * thread.
     */
    private boolean fading;

    static {
        captureAndSendText = Strings.get("imCaptureAndSend");
        offlineErrorText = Strings.get("errOfflineMessage");
        confJoinedText = Strings.get("imConfJoined");
        confLeftText = Strings.get("imConfLeft");
        msgIgnoreText = Strings.get("imMsgIgnore");
        invitedText = Strings.get("imMsgInvited");
        nativeInputText = Strings.get("shGUICmdNativeInput");
        recentHistoryText = Strings.get("imRecentHistory");
        resourceLock = new Object();
        calendar = Calendar.getInstance();
        smileyPicker = new SmileyPicker(Component.root);
        globalKeyListener = new GlobalKeyHandler();
        loadSmileys();
        try {
            // The splash is kept as a pixel array rather than an Image so its alpha can be changed
            // per fade step.
            Image splashImage = Image.createImage(ResourceLoader.open(resourceLock.getClass(), "/res/img/splash.png", -81, 0));
            splashWidth = splashImage.getWidth();
            splashHeight = splashImage.getHeight();
            splashPixels = new int[splashWidth * splashHeight];
            splashImage.getRGB(splashPixels, 0, splashWidth, 0, 0, splashWidth, splashHeight);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    public ChatScreen(Container display, Buddy buddy, Group group, Account account) {
        super(display, new ColumnLayout(0));

        this.avatarImage = null;
        this.messageList = new AvatarOverlay(this, this, new ColumnLayout());
        this.inputField = new InputField(this, null, true, false);
        this.statusBar = new StatusBar(this);
        this.closeCmd = new Command(this, Strings.get("shGUICmdClose"));
        this.sendCmd = new Command(this, Strings.get("imCmdSend"));
        this.insertSmileyCmd = new Command(this, Strings.get("imCmdInsertSmiley"));
        this.buzzCmd = new Command(this, Strings.get("imCmdBuzz"));
        this.groupAvatarCmd = new Command(this, Strings.get("imCmdGrpAvatar"));
        this.avatarShowCmd = new Command(this, Strings.get("imCmdAvatarShow"));
        this.avatarHideCmd = new Command(this, Strings.get("imCmdAvatarHide"));
        this.groupTransfersCmd = new Command(this, Strings.get("imCmdGrpTransfers"));
        this.sendImageCmd = new Command(this, Strings.get("imCmdSendImage"));
        this.sendFileCmd = new Command(this, Strings.get("imCmdSendFile"));
        this.ignoreBuddyCmd = new Command(this, Strings.get("listCmdIgnoreBuddy"));
        this.confInviteCmd = new Command(this, Strings.get("imCmdConfInvite"));
        this.confLeaveCmd = new Command(this, Strings.get("imCmdConfLeave"));
        this.showParticipantsCmd = new Command(this, Strings.get("imCmdShowParticipants"));
        this.hideParticipantsCmd = new Command(this, Strings.get("imCmdHideParticipants"));
        this.nativeInputCmd = new Command(this, nativeInputText);
        this.lastDateText = "";
        this.lastSender = "";
        this.lastKind = -1;
        this.buddy = buddy;
        this.group = group;
        this.account = account;

        setPaddingY(0);
        setPaddingX(0);
        setScrollbars(false, false);
        inputField.setKeyListener(this);
        addCommand(sendCmd);

        // Buddy-only commands depend on per-account capability flags and on the global transfer
        // switches.
        if (buddy != null) {
            if (Main.hasCapability(account.id, 8)) {
                addCommand(buzzCmd);
            }

            addCommand(nativeInputCmd);

            if (Main.hasCapability(account.id, 64)) {
                addCommand(groupAvatarCmd);
                groupAvatarCmd.addSubCommand(avatarShowCmd);
                groupAvatarCmd.addSubCommand(avatarHideCmd);
            }

            if (Main.canSendImages) {
                groupTransfersCmd.addSubCommand(sendImageCmd);
            }

            if (Main.canSendFiles) {
                groupTransfersCmd.addSubCommand(sendFileCmd);
            }

            // The transfers group is added only when it holds at least one sub-command.
            if (Main.canSendFiles || Main.canSendImages) {
                addCommand(groupTransfersCmd);
            }
        }

        if (buddy != null && buddy.ignorable) {
            addCommand(ignoreBuddyCmd);
        }

        // The participants popup is filled once from the group's members; later joins and leaves
        // come through onMemberChanged.
        if (group != null) {
            participants = new PopupList();
            participants.setBackCommand(hideParticipantsCmd);
            participants.setCommandListener(this);
            participants.setSelectionListener(this);

            Enumeration memberEnum = group.members.elements();
            while (memberEnum.hasMoreElements()) {
                participants.addItem(new ParticipantItem((Buddy) memberEnum.nextElement()));
            }

            addCommand(showParticipantsCmd);
            addCommand(confInviteCmd);
            addCommand(confLeaveCmd);
        }

        addCommand(insertSmileyCmd);
        addCommand(closeCmd);

        // Status bar and recent history exist only for buddy chats; history is shown only when the
        // recentHistory setting is "true".
        if (buddy != null) {
            add(statusBar);
            // the last three messages are kept per "<account id>\0<buddy id>"
            String[] recentMsgs = (String[]) Main.store.recentHistory.get(String.valueOf(buddy.accountId) + '\0' + buddy.id);
            if (recentMsgs != null && Main.settings.get("recentHistory").equals("true")) {
                MessageItem historyItem = new MessageItem(messageList, recentHistoryText, 0);
                // Slot 2 is the oldest and slot 0 the newest, so lines appear oldest first, joined
                // by newlines.
                if (recentMsgs[2] != null)
                    historyItem.appendLine(recentMsgs[2]);
                if (recentMsgs[1] != null)
                    historyItem.appendLine((recentMsgs[2] == null ? "" : "\n") + recentMsgs[1]);
                historyItem.appendLine((recentMsgs[1] == null ? "" : "\n") + recentMsgs[0]);
                messageList.add(historyItem);
            }
        }

        // The order of the add calls gives the column status bar, message list, input field.
        add(messageList);
        messageList.setPaddingX(2);
        messageList.setPaddingY(2);
        add(inputField);
        // Starting with the input focused makes incoming messages scroll the list to the end.
        focus(inputField);
        setCommandListener(this);
    }

    protected final void paintOverlay(Graphics g, boolean isSelected) {
        super.paintOverlay(g, isSelected);
        int regionX;
        int regionY;
        int regionW;
        int regionH;
        // Only during a buzz: the splash is clipped to the list area and centred, so a
        // 240-pixel-wide list and a 100-pixel splash give an x offset of 70.
        if (fading) {
            regionX = messageList.getScreenX();
            regionY = messageList.getScreenY();
            regionW = messageList.getWidth();
            regionH = messageList.getHeight();
            g.setClip(regionX, regionY, regionW, regionH);
            g.drawRGB(splashPixels, 0, splashWidth, regionX + (regionW - splashWidth) / 2,
                    regionY + (regionH - splashHeight) / 2, splashWidth, splashHeight, true);
        }

    }

    /**
     * Pack header: two bytes image count, two bytes table length, a short code count, then pairs
     * of UTF code and short image index.
     */
    private static void loadSmileys() {
        try {
            DataInputStream dis = new DataInputStream(ResourceLoader.open(resourceLock.getClass(), "/res/img/smileys0.pak", -81, 0));
            smileyImages = new Image[(dis.read() << 8) | dis.read()];
            smileyDataOffset = (dis.read() << 8) | dis.read();
            int numSmileys = dis.readShort();
            smileyIndices = new int[numSmileys];
            smileyCodes = new String[numSmileys];

            for (int i = 0; i < numSmileys; i++) {
                smileyCodes[i] = dis.readUTF();
                smileyIndices[i] = dis.readShort();
            }

            dis.close();
            // Only image 0 is loaded eagerly; its height plus one pixel becomes the minimum text
            // line height.
            loadSmiley(0);
            TextItem.setMinLineHeight(smileyImages[0].getHeight() + 1);
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Replaces smiley codes with images: each pass takes the first code in table order found
     * anywhere in the text. Text before the match is handled recursively, the image is appended,
     * and the loop continues on the remainder; it ends once no code matches. For "hi :) there",
     * "hi " is recursed, the image appended, and " there" searched again.
     */
    private static void appendWithSmileys(String text, MessageItem msgItem, int textColor) {
        int smileyPos = 0;

        while (smileyPos != -1) {
            // Matching is case-insensitive, but appended text keeps its original case because
            // substrings come from text.
            String textLower = text.toLowerCase();

            for (int i = 0; i < smileyCodes.length; i++) {
                smileyPos = textLower.indexOf(smileyCodes[i]);
                if (smileyPos != -1) {
                    if (smileyPos != 0) {
                        appendWithSmileys(text.substring(0, smileyPos), msgItem, textColor);
                    }

                    int imgIndex = smileyIndices[i];
                    if (smileyImages[imgIndex] == null) {
                        // Images load lazily the first time a code for them appears.
                        loadSmiley(imgIndex);
                    }

                    msgItem.appendImage(smileyImages[imgIndex], smileyCodes[i]);
                    text = text.substring(smileyPos + smileyCodes[i].length());
                    break;
                }
            }
        }

        // Any tail without codes is appended as plain coloured text; an empty tail adds nothing.
        if (!text.equals("")) {
            msgItem.appendText(text, textColor);
        }
    }

    private static void loadSmiley(int index) {
        try {
            // 24 images per pack file
            String filename = "/res/img/smileys" + index / 24 + ".pak";
            InputStream is = ResourceLoader.open(resourceLock.getClass(), filename, -81, 0);
            if (index < 24) {
                // the first pack starts with the smiley table
                is.skip(4 + smileyDataOffset);
            }

            // Index 30, for example, reads entry 6 of smileys1.pak, with no table skip.
            smileyImages[index] = ImagePack.read(is, index % 24, false);
            is.close();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    public final void receiveMessage(String message, int kind, int textColor, long timestamp, boolean showName) {
        String senderName;
        // Kind 1 marks the user's own lines, attributed to the account's screen name; any other
        // kind is attributed to the buddy.
        if (kind == 1) {
            senderName = account.screenName;
        } else {
            senderName = buddy.name;
        }

        String senderUin;
        if (kind == 1) {
            senderUin = account.screenName;
        } else {
            senderUin = buddy.id;
        }

        this.addMessage(senderUin, senderName, message, kind, textColor, timestamp, showName);
    }

    public final synchronized void addMessage(String senderKey, String senderName, String message, int kind, int textColor, long timestamp, boolean showName) {
        String dateString;
        // -1 means "now": the root's current time text is used instead of a formatted date.
        if (timestamp == -1L) {
            dateString = Component.root.getTimeText();
        } else {
            calendar.setTime(new Date(timestamp));
            // MONTH is zero-based, so month 0 prints as "01", and values below 9 get a leading
            // zero; day 5 at 9:07 prints "05 09:07".
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            dateString = calendar.get(Calendar.YEAR) + "-" +
                    (month < 9 ? "0" : "") + (month + 1) + "-" +
                    (dayOfMonth < 10 ? "0" : "") + dayOfMonth + " " +
                    (hour < 10 ? "0" : "") + hour + ":" +
                    (minute < 10 ? "0" : "") + minute;
        }

        // a new message block starts when the sender, kind or minute changes
        boolean newItem = showName | (this.lastKind != kind ||
                lastMessage == null ||
                !senderKey.equals(this.lastSender) ||
                !lastDateText.equals(dateString));
        if (newItem) {
            MessageItem newMsgItem = new MessageItem(this.messageList,
                    "(" + dateString + ") " + senderName, kind);
            lastMessage = newMsgItem;
            newMsgItem.setTag(senderKey);

            // Avatars appear only with the imAvatars setting "true"; non-zero kinds use the
            // account's own avatar, kind 0 the cached avatar of the sender.
            if (Main.settings.get("imAvatars").equals("true")) {
                if (kind != 0) {
                    if (account.avatar != null) {
                        lastMessage.setAvatar(account.avatar);
                    }
                } else {
                    // String concatenation of account id and sender key, e.g. 3 and "abc" give
                    // "3abc".
                    String avatarKey = account.id + senderKey;
                    Image avatarImage = (Image) Main.store.avatars.get(avatarKey);
                    if (avatarImage != null) {
                        lastMessage.setAvatar(avatarImage);
                    }
                }
            }
        }

        // The first line of a block needs no leading newline; later lines are separated by one.
        String separator = lastMessage.isEmpty() ? "" : "\n";
        appendWithSmileys(separator + message, lastMessage, textColor);
        // A new block is added to the list only after its first text is in; it is focused and
        // scrolled to only while the user is typing.
        if (newItem) {
            messageList.add(lastMessage);
            if (inputField.isFocused()) {
                messageList.focus(lastMessage);
            }
        }

        if (inputField.isFocused()) {
            messageList.scrollToEnd();
        }

        lastDateText = dateString;
        lastSender = senderKey;
        lastKind = kind;

        // The buddy's three-slot history shifts down and the newest line goes into slot 0,
        // creating the array on first use.
        if (buddy != null) {
            String historyKey = String.valueOf(buddy.accountId) + '\0' + buddy.id;
            String[] recentMsgs = (String[]) Main.store.recentHistory.get(historyKey);
            if (recentMsgs == null) {
                recentMsgs = new String[3];
                Main.store.recentHistory.put(historyKey, recentMsgs);
            }

            recentMsgs[2] = recentMsgs[1];
            recentMsgs[1] = recentMsgs[0];
            recentMsgs[0] = "(" + dateString + ") " + senderName + "\n" + message;
        }
    }

    public final void onMemberChanged(Buddy buddy, int kind) {
        // Kind 0 is a join and adds a participant; any other kind removes each item for the same
        // buddy.
        if (kind != 0) {
            for (int i = 0; i < participants.size(); i++) {
                ParticipantItem item = (ParticipantItem) participants.itemAt(i);
                if (item.buddy.sameAs(buddy)) {
                    participants.removeItem(item, true);
                }
            }
        } else {
            participants.addItem(new ParticipantItem(buddy));
        }

        TextItem notice = new TextItem(this.messageList);
        notice.setFocusable(false);
        if (kind == 0) {
            notice.setText(Strings.format(confJoinedText, new String[]{Component.root.getTimeText(), buddy.name}));
        } else {
            notice.setText(Strings.format(confLeftText, new String[]{Component.root.getTimeText(), buddy.name}));
        }

        messageList.add(notice);
        // Clearing lastSender forces the next message after the notice into a new block.
        lastSender = "";
        if (inputField.isFocused()) {
            messageList.scrollToEnd();
        }

    }

    public final void insertSmileyCode(int imageIndex) {
        // Inserts the first code mapped to the chosen image; an image with no code inserts
        // nothing.
        for (int i = 0; i < smileyIndices.length; i++) {
            if (smileyIndices[i] == imageIndex) {
                inputField.insert(smileyCodes[i]);
                return;
            }
        }

    }

    public final void setAvatar(Image avatarImage) {
        this.avatarImage = avatarImage;
        repaint();
    }

    public final void updateAvatar(String buddyUin, Image avatarImage) {
        Vector children = messageList.getItems();

        for (int i = 0; i < children.size(); i++) {
            Object child = children.elementAt(i);
            if (child instanceof MessageItem) {
                // Only blocks tagged with this buddy get the new image, but every message block is
                // marked dirty.
                if (((MessageItem) child).getTag().equals(buddyUin)) {
                    ((MessageItem) child).setAvatar(avatarImage);
                }

                ((MessageItem) child).setDirty(true);
            }
        }

    }

    public final void markRead() {
        Vector children = this.messageList.getItems();

        for (int i = 0; i < children.size(); i++) {
            Object child = children.elementAt(i);
            // Clears the dirty mark on every message block, the counterpart of updateAvatar's
            // marking.
            if (child instanceof MessageItem) {
                ((MessageItem) child).setDirty(false);
            }
        }

    }

    public final void buzz(int kind) {
        // Buzzes are dropped while the account is offline.
        if (!Main.isOnline(this.account.id)) {
            return;
        }
        receiveMessage(Strings.get("imBuzz"), kind, 0xDD0000, -1L, false);
        UiRoot.playSound("/res/snd/buzz.wav");
        // A buzz during a running fade adds the message and sound but no second fade thread.
        if (!this.fading) {
            new BuzzThread(this).start();
        }
    }

    public final void updateTitle(String statusText) {
        // Icon row is account.id shifted right by four bits, column the buddy's status.
        statusBar.setIcon(Roster.statusIcons[this.account.id >> 4][this.buddy.status]);
        statusBar.setText(this.buddy.name + (statusText != null ? " - " + statusText : ""));
    }

    public final void onStatusChanged(String status) {
        // Only the "online" status refreshes the title; other values leave it unchanged.
        if (status.equals("online")) {
            updateTitle("Online");
        }
    }

    private void sendMessage(String text) {
        if (!Main.isOnline(account.id)) {
            return;
        }

        // Refused with an error only when the chat is with a buddy whose status is 1 and the
        // account lacks capability 2; group chats always pass.
        if (!(buddy == null || buddy.status != 1 || Main.hasCapability(account.id, 2))) {
            UiRoot.showError(offlineErrorText);
            return;
        }

        // The text is echoed locally as an own message before it is handed to the protocol.
        this.receiveMessage(text, 1, Theme.ownMessageColor, -1, false);

        if (buddy != null) {
            Main.protocol.sendMessage(this.account.id, this.buddy.id, text);
        } else {
            Main.protocol.sendConferenceMessage(this.account.id, this.group.groupId, text);
        }

    }

    public final void backToList() {
        Roster.instance.chats.show(this);
    }

    public final void refreshParticipants() {
        participants.refresh();
    }

    public final Buddy getBuddy() {
        return buddy;
    }

    public final Group getGroup() {
        return group;
    }

    public final void onInvited(Buddy member) {
        Main.protocol.inviteToConference(account.id, group.groupId, member.id);
        UiRoot.showInfo(Strings.format(invitedText, new String[]{member.name}));
    }

    public final void onCommand(Command cmd) {
        if (cmd == sendCmd) {
            // Empty input is ignored; otherwise the field is cleared even if sending threw.
            if (inputField.getText().length() > 0) {
                try {
                    sendMessage(inputField.getText());
                } catch (Exception err) {
                    err.printStackTrace();
                }

                inputField.setText("");
            }
        } else if (cmd == buzzCmd) {
            // Shows the buzz locally first, then sends it to the buddy.
            buzz(1);
            Main.protocol.sendBuzz(account.id, buddy.id);
        } else if (cmd == nativeInputCmd) {
            inputField.openNativeEditor();
        } else if (cmd == closeCmd) {
            Roster.instance.chats.close(this);
            // Closing triggers a roster compaction once more than 4 avatars are cached.
            if (Main.store.avatars.size() > 4) {
                Roster.instance.compact();
            }
        } else if (cmd == avatarShowCmd) {
            avatarVisible = true;
            if (avatarImage == null) {
                // Avatar size is 64 on screens narrower than 208 pixels, otherwise 96; the repaint
                // happens here only when an image is already held.
                Main.protocol.requestAvatar(account.id, buddy.id, Component.root.getScreenWidth() < 208 ? 64 : 96,
                        Component.root.getScreenWidth() < 208 ? 64 : 96);
            } else {
                repaint();
            }
        } else if (cmd == avatarHideCmd) {
            avatarVisible = false;
            repaint();
        } else if (cmd == insertSmileyCmd) {
            smileyPicker.show();
        } else if (cmd == sendImageCmd) {
            new PhotoCapture(captureAndSendText).start(new ImageSender(this));
        } else if (cmd == sendFileCmd) {
            new FileSendForm(this, Component.root).show();
        } else if (cmd == ignoreBuddyCmd) {
            int confirm = UiRoot.confirm(Strings.format(msgIgnoreText, new String[]{this.buddy.id}));
            // The buddy is ignored only when confirm returns 0.
            if (confirm == 0) {
                Main.store.ignoreBuddy(this.account, this.buddy.id);
            }
        } else if (cmd == showParticipantsCmd) {
            participants.show();
        } else if (cmd == hideParticipantsCmd) {
            participants.hide();
        } else if (cmd == confInviteCmd) {
            Roster.instance.showInviteDialog(this.account.id, this);
        } else if (cmd == confLeaveCmd) {
            Main.store.leaveConference(this.account.id, this.group.groupId);
            Roster.instance.chats.close(this);
            if (Main.store.avatars.size() > 4) {
                Roster.instance.compact();
            }
        }
    }

    public final void onItemChosen(int count) {
        participants.hide();
        // Opens or reuses the chat with the chosen participant and calls backToList on it.
        Roster.instance.openChat(((ParticipantItem) participants.getSelected()).buddy).backToList();
    }

    protected final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible && inputField.isFocused()) {
            messageList.scrollToEnd();
        }

        if (visible) {
            // The one static smiley picker inserts into whichever chat became visible most
            // recently.
            smileyPicker.setTarget(this);
        }

    }

    protected final void onFocusChanged(boolean focused) {
        super.onFocusChanged(focused);
        if (focused) {
            // The shared global key handler is installed only while this chat holds focus.
            KeyDispatcher.instance.setGlobalListener(globalKeyListener);
        } else {
            KeyDispatcher.instance.setGlobalListener(null);
        }

    }

    protected final void layoutContent() {
        // The message list takes the remaining height after the input field and status bar.
        messageList.setSize(-1, height - inputField.getHeight() - statusBar.getHeight());
        messageList.scrollToEnd();
    }

    public final boolean handleKey(int key) {
        try {
            // Enter-type keys: offline they are consumed without sending; online with empty input
            // they are passed on; otherwise the text is sent and the field cleared.
            if (key == -5 || key == '\r' || key == '\n') {
                if (Main.isOnline(account.id)) {
                    if (inputField.getText().length() != 0) {
                        sendMessage(inputField.getText());
                        inputField.setText("");
                        return true;
                    }
                    return false;
                }
                return true;
            }

            // On device type 1, key 7 sends a buzz, but only in buddy chats.
            if (KeyDispatcher.deviceType == 1) {
                if (key == 7 && buddy != null) {
                    buzz(1);
                    Main.protocol.sendBuzz(account.id, buddy.id);
                    return true;
                }
            }
        } catch (Exception err) {
            // Errors are shown to the user and the key counts as not handled.
            UiRoot.showError(err.toString());
        }
        return false;
    }

    public final boolean handleEvent(Object source, int eventId) {
        return false;
    }

    /**
     * Static accessors that let AvatarOverlay and BuzzThread read and change this chat's private
     * state.
     */
    static boolean isAvatarVisible(ChatScreen chatScreen) {
        return chatScreen.avatarVisible;
    }

    static InputField getInputField(ChatScreen chatScreen) {
        return chatScreen.inputField;
    }

    static void applyFade(ChatScreen chatScreen, int alpha) {
        // Alpha is rebuilt from the stored RGB on every call, so steps never accumulate; magenta
        // stays at alpha 0.
        int i = 0;
        while (i < splashPixels.length) {
            int curPixel = splashPixels[i] & 0xFFFFFF;
            // magenta pixels stay fully transparent
            if (curPixel != 0xFF00FF) {
                splashPixels[i] = curPixel | alpha << 24;
            } else {
                splashPixels[i] = curPixel;
            }
            ++i;
        }
    }

    static void setFading(ChatScreen chatScreen, boolean fade) {
        chatScreen.fading = fade;
    }

    static Buddy getBuddyOf(ChatScreen chatScreen) {
        return chatScreen.buddy;
    }
}
