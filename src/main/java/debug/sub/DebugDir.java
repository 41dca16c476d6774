/*
 * Debug screen for choosing items whose selection logic is handled in native code. The static
 * addItem, resetList and moveTabelIndex fill the list and set the selection, and every tap is
 * passed to the native dispatchSelectItem with a row index and a change of -1, 0 or +1. The single
 * live instance in smInstance is shared by the static methods, the row views and the long-press
 * thread. Holding an arrow button starts a DebugDirLongPress that repeats the step until the touch
 * ends.
 */
package debug.sub;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import debug.Lib.AbstractDebugLayout;
import debug.Lib.CustomListView;
import debug.Lib.DebugUtil;

public final class DebugDir extends AbstractDebugLayout implements AdapterView.OnItemClickListener,
	View.OnClickListener, View.OnLongClickListener, View.OnTouchListener
{
	/**
	 * Last constructed instance. The static methods skip their work while it is null, and row
	 * binding and the long-press thread need it set.
	 */
	static DebugDir smInstance;
	/**
	 * Bound to the main looper so the long-press thread can post its dispatches onto the UI
	 * thread.
	 */
	static Handler smHandler = new Handler(Looper.getMainLooper());

	private static final int EIK_String = 1;
	static final int EIK_Param = 0;
	private static final int EIK_End = 4;
	private static final int EIK_Parent = 2;
	static final int EIK_Exit = 3;

	private CustomListView mListView;
	TextView mCurrentItemTextView;
	/**
	 * Index of the selected row, set by moveTabelIndex; row binding compares it with each row's
	 * index to choose the highlight.
	 */
	int mSelectIndex;
	Button mLeftButton;
	Button mRightButton;
	
	private DebugDirLongPress mLongPressTask;

	public DebugDir(Context context)
	{
		super(context);
		mListView = null;
		mCurrentItemTextView = null;
		mLeftButton = null;
		mRightButton = null;
		super.setTitle("[ 実機移植 ] 演出選択");
		// The arrow bar is added before the list, so it sits between the title row and the list.
		initSelectItemView();
		(this.mListView = new CustomListView(context)).setBackgroundDrawable(DebugUtil.createDrawable());
		this.mListView.setScrollingCacheEnabled(false);
		this.mListView.setPadding(3, 3, 3, 3);
		this.mListView.setOnItemClickListener(this);
		this.mListView.setFastScrollEnabled(true);
		this.mListView.setItemHeight(50);
		this.mListView.setItemPadding(3, 3, 3, 3);
		addView(this.mListView);
		smInstance = this;
	}

	public static void addItem(int index, int type, String text)
	{
		if (smInstance != null)
		{
			DebugDirListData data = new DebugDirListData(index, type, text);
			smInstance.mListView.add(data);
		}
	}

	private Button createButton(String text)
	{
		Button b = new Button(getContext());
		b.setText(text);
		b.setOnClickListener(this);
		b.setOnLongClickListener(this);
		b.setOnTouchListener(this);
		return b;
	}

	/**
	 * Declared native, so its body runs in native code through JNI; changeValue is -1 or +1 from
	 * the arrows and 0 from a row tap.
	 */
	final native void dispatchSelectItem(int index, int changeValue);

	private void initSelectItemView()
	{
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(20, 0, 20, 10);
		
		LinearLayout v = new LinearLayout(getContext());
		v.setBackgroundDrawable(DebugUtil.createDrawable());
		v.setLayoutParams(layoutParams);
		v.setGravity(Gravity.CENTER_VERTICAL);
		v.setPadding(10, 5, 10, 5);
		
		addView(v);

		this.mLeftButton = createButton("<-");
		v.addView(this.mLeftButton);

		// Width 0 with weight 2 lets the label fill the space left between the two buttons.
		final LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f);

		(this.mCurrentItemTextView = new TextView(getContext())).setGravity(Gravity.CENTER);
		this.mCurrentItemTextView.setTextColor(Color.BLACK);
		this.mCurrentItemTextView.setLayoutParams(p2);
		v.addView(this.mCurrentItemTextView);

		this.mRightButton = createButton("->");
		v.addView(this.mRightButton);
	}

	public static void moveTabelIndex(int index)
	{
		if (smInstance != null)
		{
			// Scrolls the list so the row is shown and records it as the selection used by row
			// binding and the arrow buttons.
			smInstance.mListView.setSelection(index);
			smInstance.mSelectIndex = index;
		}
	}
	
	public static void refresh()
	{
		if (smInstance != null)
		{
			smInstance.mListView.setScrollingCacheEnabled(false);
		}
	}

	public static void resetList()
	{
		if (smInstance != null)
		{
			smInstance.mListView.clear();
		}
	}

	public static void setTitle(String title){
	}

	public void onClick(View view)
	{
		if (this.mLeftButton == view)
		{
			// The left arrow steps the current selection by -1 and the right arrow by +1.
			smInstance.dispatchSelectItem(this.mSelectIndex, -1);
		}
		else if (this.mRightButton == view)
		{
			smInstance.dispatchSelectItem(this.mSelectIndex, 1);
		}
	}

	public synchronized void onItemClick(AdapterView parent, View view, int position, long id)
	{
		dispatchSelectItem(position, 0);
	}
	
	public boolean onLongClick(View view) {
		// Any running repeat is stopped before a new one starts, so this path never leaves two
		// threads repeating.
		if (this.mLongPressTask != null)
		{
			this.mLongPressTask.cancel();
			this.mLongPressTask = null;
		}
		if (this.mLeftButton == view)
		{
			this.mLongPressTask = new DebugDirLongPress(mSelectIndex, -1);
		}
		else if (this.mRightButton == view)
		{
			this.mLongPressTask = new DebugDirLongPress(mSelectIndex, 1);
		}
		if (this.mLongPressTask != null)
		{
			this.mLongPressTask.start();
		}
		return false;
	}

	public synchronized boolean onTouch(View view, MotionEvent event)
	{
		// Release, a cancelled touch or a touch outside stops auto-repeat. Returning false lets the
		// button handle the event as usual.
		if (((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_OUTSIDE)) && (this.mLongPressTask != null))
		{
			this.mLongPressTask.cancel();
			this.mLongPressTask = null;
		}
		return false;
	}
}
