/*
 * On click, passes the dialog, the value 2, and the captured ItemOption's id and count to
 * showShortCutConfirmDialog. This is the same call that ShortCutOptionListener2 and
 * ShortCutOptionListener5 make.
 */
package app.ui;

import android.content.DialogInterface;

import app.sdk.api.ItemOption;

class ShortCutUseClickListener implements DialogInterface.OnClickListener {
    final ShortCutResultHandler owner;
    final ItemOption item;

    ShortCutUseClickListener(ShortCutResultHandler handler, ItemOption option) {
        this.owner = handler;
        this.item = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.showShortCutConfirmDialog(dialog, 2, this.item.getItemId(), this.item.getItemCount());
    }
}
