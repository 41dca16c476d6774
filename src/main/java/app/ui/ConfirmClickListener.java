/*
 * Click handler held by a ReplayDialogTask: any button closes the dialog, then resumes the game
 * through the screen's bridge, or through its listener when bridge is null.
 */
package app.ui;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ReplayDialogTask owner;

    ConfirmClickListener(ReplayDialogTask task) {
        this.owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The game paused by sendReplayDialog goes on.
        dialog.dismiss();
        if (this.owner.screen.bridge != null) {
            this.owner.screen.bridge.resumeGame();
        } else {
            this.owner.screen.listener.resumeGame();
        }
    }
}
