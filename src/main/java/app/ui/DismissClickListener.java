/*
 * Handles the second button of the purchase dialog by dismissing dialogC only, with no
 * cancelButton call and no navigation.
 */
package app.ui;

import android.view.View;

class DismissClickListener implements sys.ClickListener {
    final PurchaseProgressTask owner;

    DismissClickListener(PurchaseProgressTask task) {
        this.owner = task;
    }

    @Override
    public void ClickEvent(View view) {
        this.owner.owner.dialogC.dismiss();
    }
}
