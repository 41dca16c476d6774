/*
 * Shows a non-cancelable alert whose title and message come from the given ErrorInfo. Its OK
 * button runs ErrorOkListener, which dismisses the alert and restarts through bridge or listener.
 */
package app.ui;

import e.GameScreen;

import android.app.AlertDialog;

import app.sdk.api.ErrorInfo;

public class ErrorMessageTask implements Runnable {
    final GameScreen owner;
    final ErrorInfo info;

    public ErrorMessageTask(GameScreen gameScreen, ErrorInfo errorInfo) {
        this.owner = gameScreen;
        this.info = errorInfo;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity);
        builder.setTitle(this.info.getTitle());
        builder.setMessage(this.info.getMessage());
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new ErrorOkListener(this));
        builder.show();
    }
}
