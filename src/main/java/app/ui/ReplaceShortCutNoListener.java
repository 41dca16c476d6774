/*
 * Handles the second button of shortCutReplaceDialog. It marks the dialog canceled, dismisses it,
 * and clears pendingKind and isBusy, without the cancelButton call that the back-key path makes.
 */
package app.ui;

import android.view.View;

class ReplaceShortCutNoListener implements sys.ClickListener {
    final ShortCutReplaceDialogTask owner;

    ReplaceShortCutNoListener(ShortCutReplaceDialogTask task) {
        this.owner = task;
    }

    @Override
    public void ClickEvent(View view) {
        this.owner.owner.shortCutReplaceDialog.markCanceled(true);
        this.owner.owner.shortCutReplaceDialog.dismiss();
        this.owner.owner.pendingKind = 0;
        this.owner.owner.isBusy = false;
    }
}
