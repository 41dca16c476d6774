/*
 * Closes the no-item dialog on click by marking the replay confirmed, dismissing the dialog,
 * clearing the pending kind and stopping the timer; it does nothing when no dialog exists.
 */
package app.ui;

import android.view.View;
import sys.ClickListener;

// 閉じる
class DialogDismissListener implements ClickListener {
    final NoItemDialogTask owner;

    DialogDismissListener(NoItemDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void ClickEvent(final View view) {
        if (owner.screen.noItemDialog != null) {
            owner.screen.noItemDialog.setReplayConfirmed(true);
            owner.screen.noItemDialog.dismiss();
            owner.screen.pendingKind = 0; // 待機解除
            owner.screen.isTimerOn = false;
        }
    }
}
