/*
 * Handles the first button of the save-and-exit dialog by posting SaveExitCloseTask on the handler
 * to run 1000 ms after the click.
 */
package app.ui;

import android.view.View;

class SaveExitYesListener implements sys.ClickListener {
    final SaveExitDialogTask owner;

    SaveExitYesListener(SaveExitDialogTask task) {
        this.owner = task;
    }

    @Override
    public void ClickEvent(View view) {
        this.owner.owner.handler.postDelayed(new SaveExitCloseTask(this), 1000);
    }
}
