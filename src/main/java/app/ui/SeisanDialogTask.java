/*
 * Shows the maximum-game-count dialog, creating seisanDialog on first use and resetting it on
 * later runs so that one dialog object is reused.
 */
package app.ui;

import e.GameScreen;

/**
 * The game count has reached its maximum: seisanDialog says so, and its button settles.
 */
public class SeisanDialogTask implements Runnable {
    final GameScreen owner;

    public SeisanDialogTask(GameScreen gameScreen) {
        this.owner = gameScreen;
    }

    @Override
    public void run() {
        // Without the null check the first run would fail on reset.
        if (this.owner.seisanDialog == null) {
            this.owner.seisanDialog = new sys.GameDialog(this.owner.activity, 0);
        } else {
            this.owner.seisanDialog.reset();
        }
        this.owner.seisanDialog.setMessageText("最大ゲーム数に達しました。精算します。");
        this.owner.seisanDialog.setFirstButton(3, new ClosePageClickListener(this));
        // These are the same button layout values that NoItemDialogTask uses.
        this.owner.seisanDialog.setFirstButtonLayout(this.owner.buildLayoutParams(232, 68, 184, 150, 0, 0, true));
        this.owner.seisanDialog.showDialog();
    }
}
