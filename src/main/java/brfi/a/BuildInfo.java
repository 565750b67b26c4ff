/*
 * The version string that is saved with the settings on a full refresh.
 */
package brfi.a;

public interface BuildInfo {
	String version = "1.0";
}
