/*
 * Reads the microedition.platform property and keeps a ready flag that init sets.
 */
package brfi.a;

public class Platform {
	public static boolean ready;

	public static String getId() {
		return System.getProperty("microedition.platform");
	}

	public static void init() {
		ready = true;
	}
}
