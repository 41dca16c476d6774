/*
 * After the 1000 ms delay, dismisses dialogC and calls launchHomeApp(9). It does nothing if
 * dialogC is null by then.
 */
package app.ui;

class DelayedDismissTask implements Runnable {
    final DelayedDismissClickListener owner;

    DelayedDismissTask(DelayedDismissClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        if (this.owner.owner.owner.dialogC != null) {
            this.owner.owner.owner.dialogC.dismiss();
            this.owner.owner.owner.launchHomeApp(9);
        }
    }
}
