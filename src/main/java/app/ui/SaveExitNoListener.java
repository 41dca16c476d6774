/*
 * Handles the second button of the save-and-exit dialog by dismissing dialogC only, with no
 * cancelButton call and no exit.
 */
package app.ui;

import android.view.View;

class SaveExitNoListener implements sys.ClickListener {
    final SaveExitDialogTask owner;

    SaveExitNoListener(SaveExitDialogTask task) {
        this.owner = task;
    }

    @Override
    public void ClickEvent(View view) {
        this.owner.owner.dialogC.dismiss();
    }
}
