/*
 * Cancel handler for shortCutReplaceDialog. It calls cancelButton and clears isBusy but leaves
 * pendingKind as it is, unlike the no button and the back key.
 */
package app.ui;

import android.content.DialogInterface;

class ShortCutCancelListener implements DialogInterface.OnCancelListener {
    final ShortCutReplaceDialogTask owner;

    ShortCutCancelListener(ShortCutReplaceDialogTask task) {
        this.owner = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.owner.owner.cancelButton();
        this.owner.owner.isBusy = false;
    }
}
