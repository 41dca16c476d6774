/*
 * Calls openSetting on bridge when bridge is set, and otherwise the static
 * ukJniBridge.nscnSetting; it does nothing else.
 */
package app.ui;

import e.GameScreen;

import lordetro.ukJniBridge;

public class SettingTask implements Runnable {
    final GameScreen owner;

    @Override
    public void run() {
        if (this.owner.bridge != null) {
            this.owner.bridge.openSetting();
        } else {
            ukJniBridge.nscnSetting();
        }
    }

    public SettingTask(GameScreen gameScreen) {
        this.owner = gameScreen;
    }
}
