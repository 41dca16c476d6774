package e;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import app.image.MenuButtonSet;

/**
 * The data panel: a 640x152 layer at the top of the slot layout with an optional panel image
 * (res/drawable/<png> on the class path). Each draw takes the game's panel numbers
 * (GameScreen.getPanelNum) and writes them, in order, at the digit, label, value and mark areas,
 * whose points are in 640x152 panel units.
 */
public class SpriteLayer
{
	private static final int WIDTH = 640;
	private static final int HEIGHT = 152;

	private Bitmap mBitmap = null;
	private View mView = null;
	private int[][] mAreas = new int[8][];
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SpriteLayer(Activity activity)
	{
		mPaint.setColor(Color.WHITE);
		mView = new View(activity)
		{
			@Override
			protected void onDraw(Canvas canvas)
			{
				drawPanel(canvas, getWidth(), getHeight());
			}
		};
		resetLayout();
	}

	public SpriteLayer(Activity activity, String png)
	{
		this(activity);
		mBitmap = MenuButtonSet.loadBitmap(SpriteLayer.class.getClassLoader().getResource("res/drawable/" + png));
	}

	public void setDigitArea(int num, int[] x, int[] y)
	{
		mAreas[0] = x;
		mAreas[1] = y;
	}

	public void setLabelArea(int num, int[] x, int[] y)
	{
		mAreas[2] = x;
		mAreas[3] = y;
	}

	public void setValueArea(int num, int[] x, int[] y)
	{
		mAreas[4] = x;
		mAreas[5] = y;
	}

	public void setMarkArea(int num, int[] x, int[] y)
	{
		mAreas[6] = x;
		mAreas[7] = y;
	}

	public View getView()
	{
		return mView;
	}

	public void resetLayout()
	{
		mView.setLayoutParams(GameScreen.instance.buildLayoutParams(WIDTH, HEIGHT, 0, 0, 0, 0, true));
	}

	void drawPanel(Canvas canvas, int width, int height)
	{
		if (mBitmap != null)
			canvas.drawBitmap(mBitmap, null, new Rect(0, 0, width, height), null);
		int[] nums = GameScreen.instance.getPanelNum();
		float sx = (float)width / WIDTH;
		float sy = (float)height / HEIGHT;
		mPaint.setTextSize(32 * sy);
		int n = 0;
		for (int a = 0; a < mAreas.length; a += 2)
		{
			if (mAreas[a] == null)
				continue;
			for (int i = 0; i < mAreas[a].length && n < nums.length; i++, n++)
				canvas.drawText(String.valueOf(nums[n]), mAreas[a][i] * sx, mAreas[a + 1][i] * sy + 32 * sy, mPaint);
		}
	}

	public void release()
	{
		if (mBitmap != null)
		{
			mBitmap.recycle();
			mBitmap = null;
		}
		mView = null;
	}
}
