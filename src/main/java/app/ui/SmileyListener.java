/*
 * Receives the position of the smiley the user chose in the picker.
 */
package app.ui;

public interface SmileyListener {
    void insertSmileyCode(int codeIndex);
}
