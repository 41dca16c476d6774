/*
 * Shows settingErrorDialog reporting the setting number, read from bridge or, when bridge is null,
 * from ukJniBridge. Its one button is handled by SettingErrorClickListener. Unlike CalcResultTask,
 * this task shows the number exactly as read, without limiting it to 1..6.
 */
package app.ui;

import e.GameScreen;

import lordetro.ukJniBridge;

public class SettingErrorCheckTask implements Runnable {
    final GameScreen owner;

    @Override
    public void run() {
        sys.GameDialog dialog;
        int setNum;
        // settingErrorDialog is built once and reset on later runs instead of being recreated.
        if (this.owner.settingErrorDialog == null) {
            this.owner.settingErrorDialog = new sys.GameDialog(this.owner.activity, 0);
        } else {
            this.owner.settingErrorDialog.reset();
        }
        // Both branches build the same message and differ only in where the number comes from. For
        // example, a read value of 9 appears here as 9, while the result dialog would show 6.
        if (this.owner.bridge != null) {
            dialog = this.owner.settingErrorDialog;
            StringBuilder builder = new StringBuilder("設定値異常検出：「");
            builder.append(this.owner.bridge.getSetNum());
            builder.append("」");
            dialog.setMessageText(builder.toString());
        } else {
            dialog = this.owner.settingErrorDialog;
            StringBuilder builder = new StringBuilder("設定値異常検出：「");
            setNum = ukJniBridge.nscnGetSetNum();
            builder.append(setNum);
            builder.append("」");
            dialog.setMessageText(builder.toString());
        }
        this.owner.settingErrorDialog.setFirstButton(3, new SettingErrorClickListener(this));
        this.owner.settingErrorDialog.setFirstButtonLayout(this.owner.buildLayoutParams(232, 68, 184, 150, 0, 0, true));
        this.owner.settingErrorDialog.showDialog();
    }

    public SettingErrorCheckTask(GameScreen gameScreen) {
        this.owner = gameScreen;
    }
}
