/*
 * On click, passes the dialog, the value 0, and the captured ItemOption's id and count to
 * showShortCutConfirmDialog. The which index is ignored, and the behavior matches
 * ShortCutOptionListener3.
 */
package app.ui;

import android.content.DialogInterface;

import app.sdk.api.ItemOption;

class ShortCutOptionListener4 implements DialogInterface.OnClickListener {
    final ShortCutResultHandler owner;
    final ItemOption item;

    ShortCutOptionListener4(ShortCutResultHandler handler, ItemOption option) {
        this.owner = handler;
        this.item = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.showShortCutConfirmDialog(dialog, 0, this.item.getItemId(), this.item.getItemCount());
    }
}
