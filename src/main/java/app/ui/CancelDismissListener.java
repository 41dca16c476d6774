/*
 * Passes a cancel of the purchase dialog built by PurchaseProgressTask to the game screen's
 * cancelButton and does nothing else.
 */
package app.ui;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnCancelListener {
    final PurchaseProgressTask owner;

    CancelDismissListener(PurchaseProgressTask task) {
        this.owner = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.owner.owner.cancelButton();
    }
}
