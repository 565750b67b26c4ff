/*
 * Stand-in: the phone's camera, which the emulator lacks. It shows no picture, and a snapshot is
 * a plain grey PNG of 160 x 120 made with javax.imageio.
 */
package camera;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.VideoControl;

import org.microemu.midp.media.BasicPlayer;

public final class CameraPlayer extends BasicPlayer implements VideoControl {
    public Control getControl(String type) {
        return type.endsWith("VideoControl") ? this : null;
    }

    public Control[] getControls() {
        return new Control[]{this};
    }

    public String getContentType() {
        return "video/x-camera";
    }

    public void close() {
        setState(CLOSED);
    }

    public Object initDisplayMode(int mode, Object arg) {
        return null;
    }

    public void setVisible(boolean visible) {
    }

    /**
     * Ignores imageType and always gives a 160 by 120 grey PNG, where a JSR-135 camera encodes the
     * requested format or throws MediaException.
     */
    public byte[] getSnapshot(String imageType) throws MediaException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.GRAY);
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException err) {
            throw new MediaException(err.toString());
        }
        return png.toByteArray();
    }
}
