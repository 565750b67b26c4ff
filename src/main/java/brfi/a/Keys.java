/*
 * Holds a single key constant, STARTUP, equal to zero.
 */
package brfi.a;

public interface Keys {
	int STARTUP = 0;
}
