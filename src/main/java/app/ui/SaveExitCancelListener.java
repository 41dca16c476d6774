/*
 * Passes a cancel of the save-and-exit dialog to the game screen's cancelButton; this listener
 * does nothing else.
 */
package app.ui;

import android.content.DialogInterface;

class SaveExitCancelListener implements DialogInterface.OnCancelListener {
    final SaveExitDialogTask owner;

    SaveExitCancelListener(SaveExitDialogTask task) {
        this.owner = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.owner.owner.cancelButton();
    }
}
