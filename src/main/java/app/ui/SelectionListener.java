/*
 * Told when a list item is chosen; PopupList passes its item count.
 */
package app.ui;

public interface SelectionListener {
    void onItemChosen(int count);
}
