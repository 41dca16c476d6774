package app.ui;

import android.view.View;

class ShortCutUseListListener implements sys.ClickListener {
    final ItemUseRunnable owner;

    ShortCutUseListListener(ItemUseRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void ClickEvent(View view) {
        this.owner.owner.itemUseDialog.markCanceled(false);
        this.owner.owner.itemUseDialog.dismiss();
        this.owner.owner.pendingKind = 0;
        // The game is paused and the pending kind set to 1 before the pending command is sent.
        this.owner.owner.pauseGame();
        this.owner.owner.setPendingKind(1);
        this.owner.owner.sendSlotCommand();
        this.owner.owner.isBusy = false;
        this.owner.owner.isTimerOn = false;
    }
}
