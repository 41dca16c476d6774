package app.ui;

import android.view.View;

class SaveExitClickListener implements sys.ClickListener {
    final SendMessageDialogTask owner;

    SaveExitClickListener(SendMessageDialogTask task) {
        this.owner = task;
    }

    @Override
    public void ClickEvent(View view) {
        // Only dismisses dialogD; no other state changes.
        this.owner.owner.dialogD.dismiss();
    }
}
