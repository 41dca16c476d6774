/*
 * Pauses the game and shows a non-cancelable alert about a control-code send error, with the
 * stored throwable's stack trace as its message. The game resumes through
 * ControlSendErrorOkListener.
 */
package app.ui;

import e.GameScreen;

import android.app.AlertDialog;

public class ControlCodeErrorTask implements Runnable {
    final GameScreen owner;
    final Throwable errorThrowable;

    public ControlCodeErrorTask(GameScreen gameScreen, Throwable th) {
        this.owner = gameScreen;
        this.errorThrowable = th;
    }

    @Override
    public void run() {
        this.owner.pauseGame();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity);
        builder.setTitle("制御コード送信エラー");
        builder.setMessage(GameScreen.stackTraceToString(this.errorThrowable));
        // Because the alert cannot be canceled, its OK button is the way to close it.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new ControlSendErrorOkListener(this));
        builder.show();
    }
}
