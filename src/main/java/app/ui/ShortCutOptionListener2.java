/*
 * On click, passes the dialog, the value 2, and the captured ItemOption's id and count to
 * showShortCutConfirmDialog, as ShortCutOptionListener5 and ShortCutUseClickListener do. The which
 * index is ignored.
 */
package app.ui;

import android.content.DialogInterface;

import app.sdk.api.ItemOption;

class ShortCutOptionListener2 implements DialogInterface.OnClickListener {
    final ShortCutResultHandler owner;
    final ItemOption item;

    ShortCutOptionListener2(ShortCutResultHandler handler, ItemOption option) {
        this.owner = handler;
        this.item = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.showShortCutConfirmDialog(dialog, 2, this.item.getItemId(), this.item.getItemCount());
    }
}
