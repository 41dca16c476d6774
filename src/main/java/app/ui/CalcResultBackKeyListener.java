package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CalcResultBackKeyListener implements DialogInterface.OnKeyListener {
    final CalcResultTask owner;

    CalcResultBackKeyListener(CalcResultTask task) {
        this.owner = task;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key's press runs this once, its release passes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // okButton runs at once; CalcResultBackKeyTask closes the dialog 1000 ms later.
            this.owner.owner.okButton();
            this.owner.owner.handler.postDelayed(new CalcResultBackKeyTask(this), 1000);
        }
        // The key is not consumed, so default back handling still runs.
        return false;
    }
}
