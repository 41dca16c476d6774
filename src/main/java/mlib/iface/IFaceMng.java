package mlib.iface;

import android.app.Activity;
import android.view.KeyEvent;

import util.JniBridge;

/**
 * Input for the engine: each frame, calc hands it the touch records (five ints each: action,
 * x1, y1, x2, y2) and the key pressed since the last frame (0 for none). Callers hold the SysMng
 * lock.
 */
public class IFaceMng {

	private int keyCode = 0;	// 前フレームから押されたキー

	public IFaceMng(Activity activity)
	{
	}

	//バックキーは次のcalcでエンジンに渡す
	public void onBackPressed()
	{
		keyCode = KeyEvent.KEYCODE_BACK;
	}

	public void calc(int[] touchData)
	{
		JniBridge.nifaceCalc(touchData, keyCode);
		keyCode = 0;
	}

	public void end()
	{
	}
}
