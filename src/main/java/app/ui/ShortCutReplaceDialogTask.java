/*
 * Fills shortCutReplaceDialog with the name of the item in shortCutSlot, a confirm button, a no
 * button, a cancel listener and a back-key listener, then shows it. The close paths differ in what
 * they clear. The no button resets pendingKind and isBusy. A cancel calls cancelButton and resets
 * isBusy. The back key calls cancelButton and resets both fields.
 */
package app.ui;

import e.GameScreen;

/**
 * Asks whether to swap a shortcut item that cannot be used now; shortCutReplaceDialog is reused across runs.
 */
class ShortCutReplaceDialogTask implements Runnable {
    final GameScreen owner;

    @Override
    public void run() {
        String str;
        if (this.owner.shortCutReplaceDialog == null) {
            this.owner.shortCutReplaceDialog = new sys.GameDialog(this.owner.activity, 0);
        } else {
            this.owner.shortCutReplaceDialog.reset();
        }
        // Without a menuBar a fixed fallback name is used in place of the slot's item name.
        if (this.owner.menuBar != null) {
            str = this.owner.menuBar.ShortCutItemName(this.owner.shortCutSlot);
        } else {
            str = "券";
        }
        this.owner.shortCutReplaceDialog.setMessageText("現在「" + str + "」を使用出来ません。入れ替えますか？");
        this.owner.shortCutReplaceDialog.setFirstButton(0, new ReplaceShortCutConfirmListener(this));
        this.owner.shortCutReplaceDialog.setSecondButton(1, new ReplaceShortCutNoListener(this));
        this.owner.shortCutReplaceDialog.setOnCancelListener(new ShortCutCancelListener(this));
        this.owner.shortCutReplaceDialog.setOnKeyListener(new ReplaceShortCutKeyListener(this));
        this.owner.shortCutReplaceDialog.setFirstButtonLayout(this.owner.buildLayoutParams(232, 68, 56, 150, 0, 0, true));
        this.owner.shortCutReplaceDialog.setSecondButtonLayout(this.owner.buildLayoutParams(232, 68, 312, 150, 0, 0, true));
        this.owner.shortCutReplaceDialog.showDialog();
    }

    ShortCutReplaceDialogTask(GameScreen gameScreen) {
        this.owner = gameScreen;
    }
}
