/*
 * Button handler for settingErrorDialog, reached through the SettingErrorCheckTask it was built
 * with.
 */
package app.ui;

import android.view.View;

class SettingErrorClickListener implements sys.ClickListener {
    final SettingErrorCheckTask owner;

    SettingErrorClickListener(SettingErrorCheckTask task) {
        this.owner = task;
    }

    @Override
    public void ClickEvent(View view) {
        // Only closes the warning.
        this.owner.owner.settingErrorDialog.markCanceled(false);
        // markCanceled(false) is called before the dismiss.
        this.owner.owner.settingErrorDialog.dismiss();
    }
}
