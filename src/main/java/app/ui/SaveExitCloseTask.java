/*
 * Runs 1000 ms after the save-and-exit confirmation. If dialogC still exists, it is dismissed and
 * launchHomeApp(4) is called.
 */
package app.ui;

class SaveExitCloseTask implements Runnable {
    final SaveExitYesListener owner;

    SaveExitCloseTask(SaveExitYesListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        if (this.owner.owner.owner.dialogC != null) {
            this.owner.owner.owner.dialogC.dismiss();
            this.owner.owner.owner.launchHomeApp(4);
        }
    }
}
