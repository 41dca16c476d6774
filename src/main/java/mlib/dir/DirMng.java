package mlib.dir;

import android.app.Activity;

/**
 * Host side of the engine's direction (演出) data. The engine keeps the data itself; this side
 * holds nothing to release.
 */
public class DirMng {

	public DirMng(Activity activity)
	{
	}

	public void end()
	{
	}
}
