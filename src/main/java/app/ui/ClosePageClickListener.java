package app.ui;

import android.view.View;

class ClosePageClickListener implements sys.ClickListener {
    final SeisanDialogTask owner;

    ClosePageClickListener(SeisanDialogTask task) {
        this.owner = task;
    }

    @Override
    public void ClickEvent(View view) {
        // The settlement is sent before seisanDialog is dismissed and pendingKind cleared.
        this.owner.owner.sendSeisan();
        this.owner.owner.seisanDialog.markCanceled(false);
        this.owner.owner.seisanDialog.dismiss();
        this.owner.owner.pendingKind = 0;
    }
}
