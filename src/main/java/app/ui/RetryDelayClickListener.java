package app.ui;

import android.view.View;

/**
 * Defers the button's effect by running CalcResultDismissTask 1000 ms after the press.
 */
class RetryDelayClickListener implements sys.ClickListener {
    final CalcResultTask owner;

    RetryDelayClickListener(CalcResultTask task) {
        this.owner = task;
    }

    @Override
    public void ClickEvent(View view) {
        this.owner.owner.handler.postDelayed(new CalcResultDismissTask(this), 1000);
    }
}
