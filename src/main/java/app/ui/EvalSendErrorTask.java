/*
 * Pauses the game and shows a non-cancelable alert about an evaluation-item send error, with the
 * throwable's stack trace as its message. On OK, SendErrorOkListener re-enables the menu and
 * resumes.
 */
package app.ui;

import e.GameScreen;

import android.app.AlertDialog;

public class EvalSendErrorTask implements Runnable {
    final GameScreen owner;
    final Throwable errorThrowable;

    public EvalSendErrorTask(GameScreen gameScreen, Throwable th) {
        this.owner = gameScreen;
        this.errorThrowable = th;
    }

    @Override
    public void run() {
        this.owner.pauseGame();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity);
        builder.setTitle("評価項目送信エラー");
        builder.setMessage(GameScreen.stackTraceToString(this.errorThrowable));
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new SendErrorOkListener(this));
        builder.show();
    }
}
