/*
 * On click, passes the dialog, the value 4, and the captured ItemOption's id and count to
 * showShortCutConfirmDialog. The which index is ignored, and the sibling listeners differ only in
 * that value.
 */
package app.ui;

import android.content.DialogInterface;

import app.sdk.api.ItemOption;

class ShortCutOptionListener implements DialogInterface.OnClickListener {
    final ShortCutResultHandler owner;
    final ItemOption item;

    ShortCutOptionListener(ShortCutResultHandler handler, ItemOption option) {
        this.owner = handler;
        this.item = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.showShortCutConfirmDialog(dialog, 4, this.item.getItemId(), this.item.getItemCount());
    }
}
