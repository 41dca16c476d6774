/*
 * Builds the dialog for the item in shortCutSlot. Its yes and no buttons and its cancel listener
 * all clear itemIndex, shortCutSlot, isBusy and isTimerOn on the game screen, and only the yes
 * button uses the item. The third button goes to ShortCutUseListListener.
 */
package app.ui;

import e.GameScreen;

/**
 * Asks whether to use the selected shortcut item, with three buttons; itemUseDialog is created once and
 * reset afterwards.
 */
public class ItemUseRunnable implements Runnable {
    final GameScreen owner;

    public ItemUseRunnable(GameScreen gameScreen) {
        this.owner = gameScreen;
    }

    @Override
    public void run() {
        String str;
        if (this.owner.itemUseDialog == null) {
            this.owner.itemUseDialog = new sys.GameDialog(this.owner.activity, 0);
        } else {
            this.owner.itemUseDialog.reset();
        }
        // Without a menuBar a fixed fallback name is shown, so the dialog can still be built.
        if (this.owner.menuBar != null) {
            str = this.owner.menuBar.ShortCutItemName(this.owner.shortCutSlot);
        } else {
            str = "券";
        }
        this.owner.itemUseDialog.setMessageText("「" + str + "」を使用しますか？");
        // A touch outside the dialog does not cancel it. A cancel runs ShortCutUseCancelListener,
        // which, unlike the no button, calls cancelButton and leaves pendingKind as it is.
        this.owner.itemUseDialog.setCancelable(true);
        this.owner.itemUseDialog.setCanceledOnTouchOutside(false);
        this.owner.itemUseDialog.setFirstButton(7, new ShortCutUseYesListener(this));
        this.owner.itemUseDialog.setSecondButton(8, new ShortCutUseNoListener(this));
        this.owner.itemUseDialog.setThirdButton(9, new ShortCutUseListListener(this));
        this.owner.itemUseDialog.setOnCancelListener(new ShortCutUseCancelListener(this));
        this.owner.itemUseDialog.setFirstButtonLayout(this.owner.buildLayoutParams(160, 68, 50, 150, 0, 0, true));
        this.owner.itemUseDialog.setSecondButtonLayout(this.owner.buildLayoutParams(160, 68, 220, 150, 0, 0, true));
        this.owner.itemUseDialog.setThirdButtonLayout(this.owner.buildLayoutParams(160, 68, 390, 150, 0, 0, true));
        this.owner.itemUseDialog.showDialog();
    }
}
