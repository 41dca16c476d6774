/*
 * Handles the no button of itemUseDialog. It marks the dialog canceled, dismisses it, and clears
 * pendingKind, itemIndex, shortCutSlot, isBusy and isTimerOn, without using the item or calling
 * cancelButton.
 */
package app.ui;

import android.view.View;

class ShortCutUseNoListener implements sys.ClickListener {
    final ItemUseRunnable owner;

    ShortCutUseNoListener(ItemUseRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void ClickEvent(View view) {
        this.owner.owner.itemUseDialog.markCanceled(true);
        this.owner.owner.itemUseDialog.dismiss();
        this.owner.owner.pendingKind = 0;
        this.owner.owner.itemIndex = 0;
        this.owner.owner.shortCutSlot = 0;
        this.owner.owner.isBusy = false;
        this.owner.owner.isTimerOn = false;
    }
}
