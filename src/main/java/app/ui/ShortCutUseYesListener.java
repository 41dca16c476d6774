/*
 * Handles the yes button of itemUseDialog. It uses the item in shortCutSlot through menuBar,
 * closes the dialog as not canceled, and clears the same fields as the no button.
 */
package app.ui;

import android.view.View;

class ShortCutUseYesListener implements sys.ClickListener {
    final ItemUseRunnable owner;

    ShortCutUseYesListener(ItemUseRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void ClickEvent(View view) {
        // UseShortCutItem must read shortCutSlot before it is reset to 0 below; isRestored is set
        // only here.
        this.owner.owner.menuBar.UseShortCutItem(this.owner.owner.shortCutSlot);
        // This path passes false, while the no and cancel paths pass true.
        this.owner.owner.itemUseDialog.markCanceled(false);
        this.owner.owner.itemUseDialog.dismiss();
        this.owner.owner.pendingKind = 0;
        this.owner.owner.isRestored = true;
        this.owner.owner.itemIndex = 0;
        this.owner.owner.shortCutSlot = 0;
        this.owner.owner.isBusy = false;
        this.owner.owner.isTimerOn = false;
    }
}
