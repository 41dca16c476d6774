/*
 * Button handler for sendMessageDialog, which it reaches through the SendMessageDialogTask it was
 * built with.
 */
package app.ui;

import android.view.View;

class SendMessageCloseListener implements sys.ClickListener {
    final SendMessageDialogTask owner;

    SendMessageCloseListener(SendMessageDialogTask task) {
        this.owner = task;
    }

    @Override
    public void ClickEvent(View view) {
        // Only dismisses sendMessageDialog; no other state changes.
        this.owner.owner.sendMessageDialog.dismiss();
    }
}
