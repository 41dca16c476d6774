package debug;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The debug log panel over the game screen: columns for the control codes, the evaluations (two
 * columns), the play data (two columns) and the achieved directions. The game controller calls in
 * from any thread; every change is posted to the UI thread in call order.
 */
public final class Debug
{
	/** Control codes sent per game: the last entry of the engine's 92 is the command itself. */
	private static final int CONTROL_NUM = 91;
	/** Evaluations sent per game, as many as the engine's evaluation buffer holds. */
	private static final int EVALUATION_NUM = 79;
	/** Play data entries that the engine's nscnGetPlayData returns. */
	private static final int PLAY_DATA_NUM = 16;

	final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Labels of each entry: control code and evaluation i are sent to the server as number i+1
	 * and show that number; play data entries show their index.
	 */
	String[] Control;
	String[] Evalution;
	String[] PlayData;

	private final LinearLayout layout;
	LinearLayout conlayout;
	LinearLayout evalayout;
	LinearLayout evalayout2;
	LinearLayout playlayout;
	LinearLayout playlayout2;
	LinearLayout dirlayout;

	boolean startCon = false;
	boolean startEva = false;
	boolean startEva2 = false;
	boolean startDir = false;

	/** Flipped by ChangeVisible each time the screen's views are removed; CheckVisible applies it. */
	private boolean visible = true;

	public Debug(Activity activity)
	{
		mContext = activity;

		Control = createLabels(CONTROL_NUM, 1);
		Evalution = createLabels(EVALUATION_NUM, 1);
		PlayData = createLabels(PLAY_DATA_NUM, 0);

		layout = new LinearLayout(activity);
		conlayout = addColumn();
		evalayout = addColumn();
		evalayout2 = addColumn();
		playlayout = addColumn();
		playlayout2 = addColumn();
		dirlayout = addColumn();
	}

	private static String[] createLabels(int num, int first)
	{
		String[] labels = new String[num];
		for (int i = 0; i < num; i++) {
			labels[i] = String.valueOf(i + first);
		}
		return labels;
	}

	private LinearLayout addColumn()
	{
		LinearLayout column = new LinearLayout(mContext);
		column.setOrientation(LinearLayout.VERTICAL);
		layout.addView(column);
		return column;
	}

	public View getLayout()
	{
		return layout;
	}

	public void ChangeVisible()
	{
		visible = !visible;
	}

	public void CheckVisible()
	{
		mHandler.post(new Runnable() {
			public void run() {
				layout.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		});
	}

	public void addConText(int num)
	{
		mHandler.post(new ControlLogRunnable(this, num));
	}

	public void addEvaText(int num, int value)
	{
		mHandler.post(new EvalLogRunnable(this, num, value));
	}

	public void addPlayDataLayout(int num, int value)
	{
		mHandler.post(new PlayLogRunnable(this, num, value));
	}

	public void addDirLayout(int id)
	{
		mHandler.post(new DirLogRunnable(this, id));
	}

	public void RemoveConText()
	{
		mHandler.post(new Runnable() {
			public void run() {
				if (startCon) {
					conlayout.removeAllViews();
					startCon = false;
				}
			}
		});
	}

	public void RemoveEvaText()
	{
		mHandler.post(new Runnable() {
			public void run() {
				if (startEva) {
					evalayout.removeAllViews();
					startEva = false;
				}
				if (startEva2) {
					evalayout2.removeAllViews();
					startEva2 = false;
				}
			}
		});
	}

	/** Clears the play data columns, which getPlayData refills in full each time. */
	public void RemoveAllText()
	{
		mHandler.post(new Runnable() {
			public void run() {
				playlayout.removeAllViews();
				playlayout2.removeAllViews();
			}
		});
	}

	public void RemoveDirText()
	{
		mHandler.post(new Runnable() {
			public void run() {
				if (startDir) {
					dirlayout.removeAllViews();
					startDir = false;
				}
			}
		});
	}
}
