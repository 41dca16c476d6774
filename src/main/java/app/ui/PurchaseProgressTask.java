/*
 * Shows dialogC with a message about moving to the sound-pack purchase page. The first button
 * waits 1000 ms, then dismisses the dialog and calls launchHomeApp(9). The second button only
 * dismisses, and a cancel calls cancelButton. dialogC is shared with SaveExitDialogTask, so the
 * task that runs last sets its text and buttons.
 */
package app.ui;

import e.GameScreen;

public class PurchaseProgressTask implements Runnable {
    final GameScreen owner;

    public PurchaseProgressTask(GameScreen gameScreen) {
        this.owner = gameScreen;
    }

    @Override
    public void run() {
        if (this.owner.dialogC == null) {
            this.owner.dialogC = new sys.GameDialog(this.owner.activity, 0);
        } else {
            this.owner.dialogC.reset();
        }
        this.owner.dialogC.setMessageText("サウンドパック購入ページに遷移します");
        this.owner.dialogC.setCancelable(true);
        this.owner.dialogC.setCanceledOnTouchOutside(false);
        this.owner.dialogC.setFirstButton(0, new DelayedDismissClickListener(this));
        this.owner.dialogC.setSecondButton(1, new DismissClickListener(this));
        this.owner.dialogC.setOnCancelListener(new CancelDismissListener(this));
        this.owner.dialogC.setFirstButtonLayout(this.owner.buildLayoutParams(232, 68, 56, 150, 0, 0, true));
        this.owner.dialogC.setSecondButtonLayout(this.owner.buildLayoutParams(232, 68, 312, 150, 0, 0, true));
        this.owner.dialogC.showDialog();
    }
}
