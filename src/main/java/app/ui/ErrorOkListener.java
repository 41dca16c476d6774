/*
 * Dismisses the error alert and then restarts, either through bridge after setting a timeout of
 * 6000 or through listener, which gets no timeout call.
 */
package app.ui;

import android.content.DialogInterface;

class ErrorOkListener implements DialogInterface.OnClickListener {
    final ErrorMessageTask owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (this.owner.owner.bridge != null) {
            this.owner.owner.bridge.setTimeout(6000);
            this.owner.owner.bridge.restart();
        } else {
            this.owner.owner.listener.restart();
        }
    }

    ErrorOkListener(ErrorMessageTask task) {
        this.owner = task;
    }
}
