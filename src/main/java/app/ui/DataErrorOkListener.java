/*
 * Handles the exit button of the data-error alert. It deletes native data, clears the file store
 * and the save files, dismisses the dialog, and exits through bridge or listener.
 */
package app.ui;

import android.content.DialogInterface;

import data.store.FileStore;
import lordetro.ukJniBridge;

class DataErrorOkListener implements DialogInterface.OnClickListener {
    final DataErrorDialogTask owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A failure in the native delete is only printed, so the file wipe and the app exit still
        // run.
        try {
            if (owner.owner.bridge != null) {
                owner.owner.bridge.deleteData();
            } else {
                ukJniBridge.nscnDeleteData();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        FileStore.clearAll(owner.owner.activity);
        owner.owner.clearSaveFiles();
        dialog.dismiss();
        if (owner.owner.bridge != null) {
            owner.owner.bridge.exitApp();
        } else {
            owner.owner.listener.exitApp();
        }
    }

    DataErrorOkListener(DataErrorDialogTask task) {
        this.owner = task;
    }
}
