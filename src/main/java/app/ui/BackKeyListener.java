package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

// BACK キーを検知する
class BackKeyListener implements DialogInterface.OnKeyListener {
    final NoItemDialogTask owner;

    BackKeyListener(NoItemDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode,
            final KeyEvent event) {
        // It returns false on both paths, so the dialog still gets the key after this cleanup.
        if( keyCode == KeyEvent.KEYCODE_BACK ){
            owner.screen.cancelButton();
            if (owner.screen.noItemDialog != null) {
                owner.screen.noItemDialog.setReplayConfirmed(true);
                owner.screen.noItemDialog.dismiss();
                owner.screen.pendingKind = 0; // 待機解除
                owner.screen.isTimerOn = false;
            }
            return false;
        }
        return false;
    }
}
