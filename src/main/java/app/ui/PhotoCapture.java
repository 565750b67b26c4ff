package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

/**
 * The camera's viewfinder. Capture takes a snapshot and hands it to the sender; both commands go
 * back to the messenger.
 */
public final class PhotoCapture extends Canvas implements CommandListener {
    final Command captureCmd = new Command(Strings.get("imCmdCapture"), Command.OK, 1);
    private Player player;
    private VideoControl video;
    private ImageSender sender;

    public PhotoCapture(String title) {
        setTitle(title);
        addCommand(captureCmd);
        addCommand(new Command(Strings.get("shGUICmdCancel"), Command.BACK, 1));
        setCommandListener(this);
    }

    /**
     * Must run before any command arrives, because commandAction uses the sender, player and video
     * set here.
     */
    public void start(ImageSender sender) {
        this.sender = sender;
        try {
            player = Manager.createPlayer("capture://video");
            player.realize();
            video = (VideoControl) player.getControl("VideoControl");
            // With USE_DIRECT_VIDEO the picture is drawn over this canvas, so paint only fills the
            // background and draws the title.
            video.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, this);
            video.setVisible(true);
            player.start();
            UiRoot.root.canvas.target.show(this);
        } catch (Exception err) {
            UiRoot.showError(err.toString());
        }
    }

    protected void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xFFFFFF);
        g.drawString(getTitle(), getWidth() / 2, 2, Graphics.HCENTER | Graphics.TOP);
    }

    public void commandAction(Command command, Displayable displayable) {
        try {
            if (command == captureCmd) {
                // getSnapshot(null) asks for the device's default image encoding. sender.start
                // starts a Thread, so each capture needs its own ImageSender.
                sender.image = video.getSnapshot(null);
                sender.start();
            }
            // Runs for both commands, after any snapshot, so the camera is released before the
            // display goes back.
            player.close();
        } catch (Exception err) {
            UiRoot.showError(err.toString());
        }
        UiRoot.root.canvas.target.show(UiRoot.root.canvas);
    }
}
