/*
 * Dismisses the evaluation-item error alert, sets menuEnabled to true, and resumes the game that
 * EvalSendErrorTask paused.
 */
package app.ui;

import android.content.DialogInterface;

class SendErrorOkListener implements DialogInterface.OnClickListener {
    final EvalSendErrorTask owner;

    SendErrorOkListener(EvalSendErrorTask task) {
        this.owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.owner.menuEnabled = true;
        this.owner.owner.resumeGame();
    }
}
