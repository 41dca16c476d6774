/*
 * Keeps the message given at construction and writes it into sendMessageDialog when run. It
 * creates the dialog on first use and resets the existing one on later runs.
 */
package app.ui;

import e.GameScreen;

/**
 * Shows any message in sendMessageDialog with one button that only closes it.
 */
public class SendMessageDialogTask implements Runnable {
    final GameScreen owner;
    final String message;

    public SendMessageDialogTask(GameScreen gameScreen, String str) {
        this.owner = gameScreen;
        this.message = str;
    }

    @Override
    public void run() {
        if (this.owner.sendMessageDialog == null) {
            this.owner.sendMessageDialog = new sys.GameDialog(this.owner.activity, 0);
        } else {
            this.owner.sendMessageDialog.reset();
        }
        // The message is not checked here, so a null or empty message is passed to setMessageText
        // as it is.
        this.owner.sendMessageDialog.setMessageText(this.message);
        this.owner.sendMessageDialog.setFirstButton(2, new SendMessageCloseListener(this));
        // These layout arguments match those of the single-button result and setting-error
        // dialogs.
        this.owner.sendMessageDialog.setFirstButtonLayout(this.owner.buildLayoutParams(232, 68, 184, 150, 0, 0, true));
        this.owner.sendMessageDialog.showDialog();
    }
}
