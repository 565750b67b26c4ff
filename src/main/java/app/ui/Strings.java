/*
 * Looks up user-facing texts by key and fills placeholders. get loads the language file into a
 * static table on its first call and reuses it afterwards. load also reads other key=value
 * resources, such as Main's settings.
 */
package app.ui;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import platform.ResourceLoader;

/**
 * The texts shown to the user, from a plain language file of key=value lines.
 */
public final class Strings {
    private static Hashtable texts;

    public static String get(String key) {
        if (texts == null) {
            texts = load("/res/lang/en.txt");
        }
        String text = (String) texts.get(key);
        // A missing key comes back unchanged, so an absent text shows its key rather than null.
        return text == null ? key : text;
    }

    /**
     * Puts {0}, {1}, ... of the pattern in place of the arguments.
     */
    public static String format(String pattern, String[] args) {
        StringBuffer out = new StringBuffer(pattern);
        // Only the first occurrence of each slot is replaced, and a slot with no argument stays;
        // format("{0} of {1}", {"3","5"}) gives "3 of 5".
        for (int i = args.length - 1; i >= 0; i--) {
            String slot = "{" + i + "}";
            int at = out.toString().indexOf(slot);
            if (at >= 0) {
                out.delete(at, at + slot.length()).insert(at, args[i]);
            }
        }
        return out.toString();
    }

    /**
     * Reads a UTF-8 resource of key=value lines; lines starting with # are comments.
     */
    public static Hashtable load(String path) {
        Hashtable table = new Hashtable();
        try {
            InputStream in = ResourceLoader.open(Strings.class, path, -81, 0);
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            StringBuffer line = new StringBuffer();
            for (int c = reader.read(); ; c = reader.read()) {
                // End of input also closes a line, so a last line without a newline is still read;
                // trim drops a trailing carriage return.
                if (c == '\n' || c == -1) {
                    String text = line.toString().trim();
                    int eq = text.indexOf('=');
                    // eq > 0 skips lines with no = or with an empty key; a repeated key keeps its
                    // last value.
                    if (eq > 0 && !text.startsWith("#")) {
                        table.put(text.substring(0, eq).trim(), text.substring(eq + 1).trim());
                    }
                    line.setLength(0);
                    if (c == -1) {
                        break;
                    }
                } else {
                    line.append((char) c);
                }
            }
            reader.close();
        } catch (Exception err) {
            err.printStackTrace();
        }
        // On a read failure the lines parsed so far are returned, possibly none.
        return table;
    }
}
