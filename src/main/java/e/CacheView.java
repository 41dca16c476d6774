package e;

import android.app.Activity;
import android.view.View;

/**
 * The 640x152 telop band at the top of the slot layout. It is shown only while the engine's draw
 * flag is set; the flag may be set from any thread.
 */
public class CacheView
{
	private View mView = null;
	private boolean drawFlg = false;

	public CacheView(Activity activity)
	{
		mView = new View(activity);
		mView.setBackgroundColor(0x80000000);
		mView.setLayoutParams(GameScreen.instance.buildLayoutParams(640, 152, 0, 0, 0, 0, true));
		mView.setVisibility(View.INVISIBLE);
	}

	public View getView()
	{
		return mView;
	}

	public void setDrawFlg(boolean flg)
	{
		drawFlg = flg;
		mView.post(new Runnable()
		{
			public void run()
			{
				if (mView != null)
					mView.setVisibility(drawFlg ? View.VISIBLE : View.INVISIBLE);
			}
		});
	}

	public void release()
	{
		mView.setBackgroundDrawable(null);
		mView = null;
	}
}
