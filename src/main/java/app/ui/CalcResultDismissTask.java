package app.ui;

/**
 * Closes the settlement result one second after its button, as the back key does, and hands over
 * to the home app.
 */
class CalcResultDismissTask implements Runnable {
    final CalcResultOkListener owner;

    CalcResultDismissTask(CalcResultOkListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        if (this.owner.owner.owner.dialogA != null) {
            this.owner.owner.owner.dialogA.markCanceled(false);
            this.owner.owner.owner.dialogA.dismiss();
            this.owner.owner.owner.launchHomeApp(6);
        }
    }
}
