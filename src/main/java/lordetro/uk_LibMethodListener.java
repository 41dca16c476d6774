/*
 * Maps library callbacks onto the uk_SystemModule singleton and SlotMainActivity. Pause and resume
 * set the module's paused flag, then call the activity's lifecycle methods directly.
 */
package lordetro;

import com.tellenix.ue0254.SlotMainActivity;

import e.GameScreen;

public class uk_LibMethodListener{
	public void exitApp() {
		uk_SystemModule inst = uk_SystemModule.instance;
		GameScreen ctr = inst.screen;
		// Releases and clears the screen before quitting; after this, uk_SystemController methods
		// that dereference screen would hit null.
		if (ctr != null) {
			ctr.release();
			inst.screen = null;
		}
		SlotMainActivity.smInstance.quit();
	}

	public void pauseGame() {
		uk_SystemModule.instance.paused = true;
		SlotMainActivity.smInstance.onPause();
	}

	public void resumeGame() {
	    uk_SystemModule.instance.paused = false;
		SlotMainActivity.smInstance.onResume();
	}

	/**
	 * stopGame, restart and onNetworkFinished only delegate to pauseGame or resumeGame.
	 */
	public void stopGame() {
		pauseGame();
	}

	public void restart() {
		resumeGame();
	}

	public void onNetworkFinished() {
		resumeGame();
	}

	public int nscnGetSetNum() {
		return ukJniBridge.nscnGetSetNum();
	}
}
