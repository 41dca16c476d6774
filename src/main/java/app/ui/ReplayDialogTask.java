/*
 * Shows a notice that cannot be cancelled, saying that saved play data will be resumed. Its one
 * confirm button is handled by a ConfirmClickListener, which is given this task and so gets both
 * its screen and its index.
 */
package app.ui;

import e.GameScreen;

import android.app.AlertDialog;

public class ReplayDialogTask implements Runnable {
    final int index;
    final GameScreen screen;

    public ReplayDialogTask(GameScreen screen, int index){
        this.screen = screen;
        this.index = index;
    }

    @Override
    public void run() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(screen.activity);
        builder.setCancelable(false);
        builder.setTitle("ご注意");
        builder.setMessage("プレイ中データがあるため再開します。新規プレイを始める場合は、一旦精算して下さい。");
        builder.setPositiveButton("確認", new ConfirmClickListener(this));
        builder.show();
    }
}
