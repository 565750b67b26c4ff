/*
 * File browser opened from a chat that sends the chosen file on a new FileSendThread.
 */
package app.ui;

final class FileSendForm extends FileBrowser {
    final ChatScreen chat;

    FileSendForm(ChatScreen chat, Container display) {
        super(display);
        this.chat = chat;
    }

    protected final void startSend(String filePath, long fileSize) {
        new FileSendThread(this, filePath, fileSize).start();
    }
}
