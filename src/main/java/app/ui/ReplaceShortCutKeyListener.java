/*
 * Back-key handler for shortCutReplaceDialog. It calls cancelButton, then marks the dialog
 * canceled, dismisses it, and clears pendingKind and isBusy. It returns false, so the dialog still
 * handles the key in its usual way.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ReplaceShortCutKeyListener implements DialogInterface.OnKeyListener {
    final ShortCutReplaceDialogTask owner;

    ReplaceShortCutKeyListener(ShortCutReplaceDialogTask task) {
        this.owner = task;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // There is no key-action check, so both the press and the release of the back key run this
        // block.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // cancelButton runs even without shortCutReplaceDialog; only the teardown and flag reset need it.
            this.owner.owner.cancelButton();
            if (this.owner.owner.shortCutReplaceDialog != null) {
                this.owner.owner.shortCutReplaceDialog.markCanceled(true);
                this.owner.owner.shortCutReplaceDialog.dismiss();
                this.owner.owner.pendingKind = 0;
                this.owner.owner.isBusy = false;
            }
        }
        return false;
    }
}
