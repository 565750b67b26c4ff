/*
 * Colors in 0xRRGGBB form, static and assignable, read by the components.
 */
package app.ui;

public final class Theme {
    public static int highlightColor = 0x1060C0;
    public static int labelColor = 0x202020;
    public static int labelBackground = 0xE8EEF4;
    public static int ownMessageColor = 0x107010;
}
