/*
 * Stops the game through bridge, or through listener when bridge is null. It then shows a
 * non-cancelable alert about invalid save data. The alert's single button runs
 * DataErrorOkListener, which wipes the data and exits.
 */
package app.ui;

import e.GameScreen;

import android.app.AlertDialog;

public class DataErrorDialogTask implements Runnable {
    final GameScreen owner;

    public DataErrorDialogTask(GameScreen gameScreen) {
        this.owner = gameScreen;
    }

    @Override
    public void run() {
        if (this.owner.bridge != null) {
            this.owner.bridge.stopGame();
        } else {
            this.owner.listener.stopGame();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity);
        builder.setTitle("データエラー");
        builder.setMessage("不正なセーブデータが読み込まれました。(プレイデータは保存されません)");
        builder.setCancelable(false);
        builder.setPositiveButton("アプリ終了", new DataErrorOkListener(this));
        builder.show();
    }
}
