package mlib.scn;

import android.app.Activity;

/**
 * Pause state of the engine's scene. SysMng.pause and resume switch it, and mainThread runs the
 * scene calculation (JniBridge.nscnCalc) only while it is not paused.
 */
public class SceneMng {

	private boolean paused = false;

	public SceneMng(Activity activity)
	{
	}

	public synchronized void pause()
	{
		paused = true;
	}

	public synchronized void resume()
	{
		paused = false;
	}

	public synchronized boolean isPaused()
	{
		return paused;
	}

	//終了後はシーンを計算しない
	public void end()
	{
		pause();
	}
}
