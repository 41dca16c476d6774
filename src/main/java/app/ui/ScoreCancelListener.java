package app.ui;

import android.content.DialogInterface;

class ScoreCancelListener implements DialogInterface.OnCancelListener {
    final SaveExitDialogTask owner;

    ScoreCancelListener(SaveExitDialogTask task) {
        this.owner = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Canceling the save-and-exit dialog only reports cancelButton; no exit follows.
        this.owner.owner.cancelButton();
    }
}
