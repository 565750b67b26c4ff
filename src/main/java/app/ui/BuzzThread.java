/*
 * Plays the buzz effect: the splash is shown at full opacity for one second, then faded over 20
 * steps of 200 ms each, and fading is switched off at the end.
 */
package app.ui;

final class BuzzThread extends Thread {
    private ChatScreen chat;

    BuzzThread(ChatScreen chat) {
        this.chat = chat;
    }

    public final void run() {
        ChatScreen.applyFade(chat, 255);
        ChatScreen.setFading(chat, true);
        this.chat.repaint();

        try {
            Thread.sleep(1000L);
        } catch (Exception err) {
            err.printStackTrace();
        }

        for (int i = 20; i > 0; --i) {
            // Cubic curve: step 20 gives 8000 / 32 = 250, step 10 gives 31, step 1 gives 0.
            ChatScreen.applyFade(chat, i * i * i / 32);

            try {
                Thread.sleep(200L);
            } catch (Exception err) {
                err.printStackTrace();
            }

            this.chat.repaint();
        }

        ChatScreen.setFading(chat, false);
        this.chat.repaint();
    }
}
