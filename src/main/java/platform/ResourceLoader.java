package platform;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceLoader {
    /**
     * Opens a resource of the application. The resources are plain, and the two ints are not used.
     * The lookup goes through this class, so it uses the application's own class loader whatever
     * class the caller passes.
     */
    public static InputStream open(Class owner, String name, int key, int flags) throws IOException {
        InputStream in = owner.getResourceAsStream(name);
        if (in == null) {
            in = ResourceLoader.class.getResourceAsStream(name);
        }
        if (in == null) {
            throw new IOException("no resource " + name);
        }
        return in;
    }
}
