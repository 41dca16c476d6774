/*
 * Builds and shows the game screen's result dialog. When clearCounter is 0 it first deletes native
 * data, the direction list, the file store and the save files, and then it sets clearCounter to 0.
 * In slot mode the message shows the setting number, and in other modes it shows a fixed
 * settlement text. The dialog has one OK button and a back-key listener.
 */
package app.ui;

import e.GameScreen;
import e.MachineMode;

import data.store.FileStore;
import lordetro.ukJniBridge;

public class CalcResultTask implements Runnable {
    final GameScreen owner;

    @Override
    public void run() {
        // The wipe runs only at 0, and the counter is set to 0 either way, so a later run with no
        // change in between wipes again.
        if (this.owner.clearCounter == 0) {
            // bridge is used when present and the static ukJniBridge call otherwise; getSetNum
            // below follows the same pattern.
            if (this.owner.bridge != null) {
                this.owner.bridge.deleteData();
            } else {
                ukJniBridge.nscnDeleteData();
            }
            this.owner.directionList.clear();
            FileStore.clearAll(this.owner.activity);
            this.owner.clearSaveFiles();
        }
        this.owner.clearCounter = 0;
        // The dialog is created once and reset on later runs.
        if (this.owner.calcResultDialog == null) {
            this.owner.calcResultDialog = new sys.GameDialog(this.owner.activity, 0);
        } else {
            this.owner.calcResultDialog.reset();
        }
        int setNum;
        if (this.owner.machineType == MachineMode.SLOT) {
            if (this.owner.bridge != null) {
                setNum = this.owner.bridge.getSetNum();
            } else {
                setNum = ukJniBridge.nscnGetSetNum();
            }
            // Shown setting is limited to the range 1..6
            if (setNum < 1) {
                // For example, a read value of 0 is shown as 1 and a value of 9 as 6.
                setNum = 1;
            } else if (setNum > 6) {
                setNum = 6;
            }
            this.owner.calcResultDialog.setMessageText("今回の設定は 「 " + setNum + " 」 でした");
        } else {
            this.owner.calcResultDialog.setMessageText("精算しました。");
        }
        this.owner.calcResultDialog.setFirstButton(3, new CalcResultOkListener(this));
        this.owner.calcResultDialog.setOnKeyListener(new CalcResultBackKeyListener(this));
        this.owner.calcResultDialog.setFirstButtonLayout(this.owner.buildLayoutParams(232, 68, 184, 150, 0, 0, true));
        this.owner.calcResultDialog.showDialog();
    }

    public CalcResultTask(GameScreen gameScreen) {
        this.owner = gameScreen;
    }
}
