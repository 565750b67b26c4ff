/*
 * Callback that receives one integer value.
 */
package app.ui;

public interface ValueListener {
    void accept(int value);
}
