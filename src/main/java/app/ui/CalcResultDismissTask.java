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
        if (this.owner.owner.owner.calcResultDialog != null) {
            this.owner.owner.owner.calcResultDialog.markCanceled(false);
            this.owner.owner.owner.calcResultDialog.dismiss();
            this.owner.owner.owner.launchHomeApp(6);
        }
    }
}
