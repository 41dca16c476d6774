package app.ui;

import android.view.View;

class ClosePageClickListener implements sys.ClickListener {
    final SeisanDialogTask owner;

    ClosePageClickListener(SeisanDialogTask task) {
        this.owner = task;
    }

    @Override
    public void ClickEvent(View view) {
        // The settlement is sent before dialogE is dismissed and pendingKind cleared.
        this.owner.owner.sendSeisan();
        this.owner.owner.dialogE.markCanceled(false);
        this.owner.owner.dialogE.dismiss();
        this.owner.owner.pendingKind = 0;
    }
}
