/*
 * Handles the OK button of the result dialog by posting CalcResultDismissTask on the game screen's
 * handler to run 1000 ms later.
 */
package app.ui;

import android.view.View;

class CalcResultOkListener implements sys.ClickListener {
    final CalcResultTask owner;

    CalcResultOkListener(CalcResultTask task) {
        this.owner = task;
    }

    @Override
    public void ClickEvent(View view) {
        this.owner.owner.handler.postDelayed(new CalcResultDismissTask(this), 1000);
    }
}
