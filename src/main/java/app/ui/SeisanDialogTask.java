package app.ui;

import e.GameScreen;

/**
 * The game count has reached its maximum: dialogE says so, and its button settles.
 */
public class SeisanDialogTask implements Runnable {
    final GameScreen owner;

    public SeisanDialogTask(GameScreen gameScreen) {
        this.owner = gameScreen;
    }

    @Override
    public void run() {
        if (this.owner.dialogE == null) {
            this.owner.dialogE = new sys.GameDialog(this.owner.activity, 0);
        } else {
            this.owner.dialogE.reset();
        }
        this.owner.dialogE.setMessageText("最大ゲーム数に達しました。精算します。");
        this.owner.dialogE.setFirstButton(3, new ClosePageClickListener(this));
        this.owner.dialogE.setFirstButtonLayout(this.owner.buildLayoutParams(232, 68, 184, 150, 0, 0, true));
        this.owner.dialogE.showDialog();
    }
}
