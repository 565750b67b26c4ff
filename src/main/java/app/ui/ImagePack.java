package app.ui;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * The image data of a pack: each image is a two-byte length and that many bytes of PNG.
 */
public final class ImagePack {
    /**
     * Reads the image at index from a stream that stands at the start of the data. The flag is
     * not used.
     */
    public static Image read(InputStream in, int index, boolean flag) throws IOException {
        DataInputStream data = new DataInputStream(in);
        for (int i = 0; i < index; i++) {
            data.skipBytes(data.readUnsignedShort());
        }
        byte[] png = new byte[data.readUnsignedShort()];
        data.readFully(png);
        return Image.createImage(png, 0, png.length);
    }
}
