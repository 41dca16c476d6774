package app.ui;

import e.GameScreen;

/**
 * Asks whether to swap a shortcut item that cannot be used now; dialogH is reused across runs.
 */
class ShortCutReplaceDialogTask implements Runnable {
    final GameScreen owner;

    @Override
    public void run() {
        String str;
        if (this.owner.dialogH == null) {
            this.owner.dialogH = new sys.GameDialog(this.owner.activity, 0);
        } else {
            this.owner.dialogH.reset();
        }
        // Without a menuBar the item name falls back to a fixed placeholder.
        if (this.owner.menuBar != null) {
            str = this.owner.menuBar.ShortCutItemName(this.owner.itemCount);
        } else {
            str = "券";
        }
        this.owner.dialogH.setMessageText("現在「" + str + "」を使用出来ません。入れ替えますか？");
        this.owner.dialogH.setFirstButton(0, new ReplaceShortCutConfirmListener(this));
        this.owner.dialogH.setSecondButton(1, new ReplaceShortCutNoListener(this));
        // Cancel and the back key both end with isBusy cleared.
        this.owner.dialogH.setOnCancelListener(new ShortCutCancelListener(this));
        this.owner.dialogH.setOnKeyListener(new ReplaceShortCutKeyListener(this));
        this.owner.dialogH.setFirstButtonLayout(this.owner.buildLayoutParams(232, 68, 56, 150, 0, 0, true));
        this.owner.dialogH.setSecondButtonLayout(this.owner.buildLayoutParams(232, 68, 312, 150, 0, 0, true));
        this.owner.dialogH.showDialog();
    }

    ShortCutReplaceDialogTask(GameScreen gameScreen) {
        this.owner = gameScreen;
    }
}
