package app.ui;

class CalcResultBackKeyTask implements Runnable {
    final CalcResultBackKeyListener owner;

    CalcResultBackKeyTask(CalcResultBackKeyListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        // Runs 1000 ms after the back key and does nothing if calcResultDialog is null; the toast is
        // optional.
        if (this.owner.owner.owner.calcResultDialog != null) {
            this.owner.owner.owner.calcResultDialog.markCanceled(false);
            this.owner.owner.owner.calcResultDialog.dismiss();
            sys.ToastView toast = this.owner.owner.owner.toastView;
            if (toast != null) {
                toast.hideToast();
            }
            this.owner.owner.owner.launchHomeApp(6);
        }
    }
}
