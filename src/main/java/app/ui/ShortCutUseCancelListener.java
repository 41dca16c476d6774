/*
 * Cancel handler of itemUseDialog. It marks the dialog canceled, calls cancelButton, and clears
 * itemIndex, shortCutSlot, isBusy and isTimerOn. Unlike the no button, it leaves pendingKind
 * unchanged.
 */
package app.ui;

import android.content.DialogInterface;

class ShortCutUseCancelListener implements DialogInterface.OnCancelListener {
    final ItemUseRunnable owner;

    ShortCutUseCancelListener(ItemUseRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.owner.owner.itemUseDialog.markCanceled(true);
        this.owner.owner.cancelButton();
        this.owner.owner.itemIndex = 0;
        this.owner.owner.shortCutSlot = 0;
        this.owner.owner.isBusy = false;
        this.owner.owner.isTimerOn = false;
    }
}
