/*
 * Dismisses the control-code error alert and resumes the game that ControlCodeErrorTask paused
 * before showing it.
 */
package app.ui;

import android.content.DialogInterface;

class ControlSendErrorOkListener implements DialogInterface.OnClickListener {
    final ControlCodeErrorTask owner;

    ControlSendErrorOkListener(ControlCodeErrorTask task) {
        this.owner = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.owner.resumeGame();
    }
}
