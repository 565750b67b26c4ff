/*
 * Stand-in: the phone's media manager. It plays sound as the emulator's own does, and answers
 * "capture://video" with the stand-in camera (camera.CameraPlayer), which the emulator lacks.
 * It comes before the emulator's jars on the class path.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;

public final class Manager {
    public static final String TONE_DEVICE_LOCATOR = "device://tone";

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (locator.startsWith("capture://video")) {
            return new camera.CameraPlayer();
        }
        throw new MediaException("no player for " + locator);
    }

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        if (!type.startsWith("audio/")) {
            throw new MediaException("no player for " + type);
        }
        SampledAudioPlayer player = new SampledAudioPlayer();
        player.open(stream, type);
        MIDletBridge.addMediaPlayer(player);
        return player;
    }
}
