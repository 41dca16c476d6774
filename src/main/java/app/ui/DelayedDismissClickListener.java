/*
 * Handles the first button of the purchase dialog by scheduling DelayedDismissTask 1000 ms later
 * on the game screen's handler.
 */
package app.ui;

import android.view.View;

class DelayedDismissClickListener implements sys.ClickListener {
    final PurchaseProgressTask owner;

    DelayedDismissClickListener(PurchaseProgressTask task) {
        this.owner = task;
    }

    @Override
    public void ClickEvent(View view) {
        this.owner.owner.handler.postDelayed(new DelayedDismissTask(this), 1000);
    }
}
