/*
 * Shows dialogC with a message about saving interim data and exiting. The first button waits 1000
 * ms, then closes the dialog and calls launchHomeApp(4). The second button only dismisses, and a
 * cancel calls cancelButton. When dialogC already exists it is reset rather than rebuilt, and the
 * purchase dialog uses the same instance.
 */
package app.ui;

import e.GameScreen;

public class SaveExitDialogTask implements Runnable {
    final GameScreen owner;

    public SaveExitDialogTask(GameScreen gameScreen) {
        this.owner = gameScreen;
    }

    @Override
    public void run() {
        if (this.owner.dialogC == null) {
            this.owner.dialogC = new sys.GameDialog(this.owner.activity, 0);
        } else {
            this.owner.dialogC.reset();
        }
        this.owner.dialogC.setMessageText("途中データを保存してアプリを終了します。");
        this.owner.dialogC.setCancelable(true);
        this.owner.dialogC.setCanceledOnTouchOutside(false);
        this.owner.dialogC.setFirstButton(0, new SaveExitYesListener(this));
        this.owner.dialogC.setSecondButton(1, new SaveExitNoListener(this));
        this.owner.dialogC.setOnCancelListener(new SaveExitCancelListener(this));
        this.owner.dialogC.setFirstButtonLayout(this.owner.buildLayoutParams(232, 68, 56, 150, 0, 0, true));
        this.owner.dialogC.setSecondButtonLayout(this.owner.buildLayoutParams(232, 68, 312, 150, 0, 0, true));
        this.owner.dialogC.showDialog();
    }
}
