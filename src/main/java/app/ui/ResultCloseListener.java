package app.ui;

import android.content.DialogInterface;

class ResultCloseListener implements DialogInterface.OnClickListener {
    final ShortCutResultHandler owner;

    ResultCloseListener(ShortCutResultHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.owner.isLoadingDialog = false;
        // netWorkId 0 resets the game, 1000 goes on with the collect request; any other value only
        // closes the dialog.
        int command = this.owner.owner.netWorkId;
        if (command != 0) {
            if (command == 1000) {
                this.owner.owner.sendCollect();
            }
        } else {
            this.owner.owner.resetGame();
        }
    }
}
