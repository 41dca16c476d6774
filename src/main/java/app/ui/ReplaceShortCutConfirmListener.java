package app.ui;

import android.view.View;

class ReplaceShortCutConfirmListener implements sys.ClickListener {
    final ShortCutReplaceDialogTask owner;

    ReplaceShortCutConfirmListener(ShortCutReplaceDialogTask task) {
        this.owner = task;
    }

    /**
     * Replacing: the replace dialog closes and the item list opens, as the item button does.
     */
    @Override
    public void ClickEvent(View view) {
        this.owner.owner.shortCutReplaceDialog.markCanceled(false);
        this.owner.owner.shortCutReplaceDialog.dismiss();
        this.owner.owner.pendingKind = 0;
        this.owner.owner.setPendingKind(1);
        this.owner.owner.sendSlotCommand();
        this.owner.owner.isBusy = false;
    }
}
