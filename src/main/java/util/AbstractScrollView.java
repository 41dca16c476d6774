/*
 * Backs a scrolling list that is laid over the activity's view group, with each instance found by
 * a long object id through a static map that the static call* methods read. Every change to views
 * or rows is posted to the main looper through startTask, so create, dispose, visibility and row
 * additions run there in the order they were posted. create posts any disposal first, then stores
 * the size and margins in the create task and posts it. A subclass must install that task with
 * setCreateTask, because create posts nothing without one. The dispose task detaches the view,
 * strips its drawables and clears the rows.
 */
package util;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.tellenix.ue0254.SlotMainActivity;

import debug.LOG;

import java.util.HashMap;

public abstract class AbstractScrollView extends ArrayAdapter {

	/**
	 * Base coordinate space that the four-argument createLayoutParams uses to work out the right
	 * and bottom margins.
	 */
	protected static final float SCREEN_WIDTH = 320;
	protected static final float SCREEN_HEIGHT = 480;
	/**
	 * Raw map from a boxed Long id to its instance, shared by all subclasses; the constructor adds
	 * entries and only callDispose removes them.
	 */
	private static HashMap instanceMap = new HashMap();
	protected final long mObjID;
	private AbstractCreateTask mCreateTask;
	private Runnable mDisposeTask;
	private int mHeight = 0;
	/**
	 * Read from the activity's static instance when the object is built, so that instance must
	 * exist before any view is made.
	 */
	protected final SlotMainActivity mActivity = SlotMainActivity.smInstance;
	private Handler mHandler;
	protected DisplayData mDisplayData;
	protected LayoutInflater mLayoutInflater;
	protected View mView;

	/**
	 * The ArrayAdapter gets resource 0, so rows come only from a subclass's getView. The handler
	 * is bound to the main looper whatever thread builds the object. The default dispose task is
	 * set here so a subclass can replace it after super returns, and a later instance with the
	 * same id replaces this one in the map.
	 */
	public AbstractScrollView(final long objID) {
		super(SlotMainActivity.smInstance, 0);
		mObjID = objID;
		mHandler = new Handler(Looper.getMainLooper());
		mLayoutInflater = mActivity.getLayoutInflater();
		setDisposeTask(new DisposeTask());
		instanceMap.put(new Long(objID), this);
		mDisplayData = new DisplayData(mActivity);
	}

	public static void callCreate(final long objID, final int width, final int height,
			final int marginLeft, final int marginTop, final int marginRight,
			final int marginBottom) {
		AbstractScrollView instance = getInstance(objID);
		if (instance != null) {
			instance.create(width, height, marginLeft, marginTop,
					marginRight, marginBottom);
		}
	}

	/**
	 * The dispose task is posted before the entry is removed, so the posted task still runs, but
	 * later call* methods for this id find nothing.
	 */
	public static void callDispose(final long objID) {
		Long key = new Long(objID);
		AbstractScrollView instance = (AbstractScrollView) instanceMap
				.get(key);
		if (instance != null) {
			instance.dispose();
			instanceMap.remove(key);
		}
	}

	public static int callGetHeight(final long objID) {
		AbstractScrollView instance = getInstance(objID);
		int height = 0;
		if (instance != null) {
			height = instance.getHeight();
		}
		return height;
	}

	public static float callGetRatio(final long objID) {
		AbstractScrollView instance = getInstance(objID);
		float ratio = 0.0F;
		if (instance != null) {
			ratio = instance.getRatio();
		}
		return ratio;
	}

	public static boolean callGetVisible(final long objID) {
		AbstractScrollView instance = getInstance(objID);
		boolean visible = false;
		if (instance != null) {
			visible = instance.getVisible();
		}
		return visible;
	}

	/**
	 * Disposes but keeps the registration, so create can be called again for the same id.
	 */
	public static void callRelease(final long objID) {
		AbstractScrollView instance = (AbstractScrollView) instanceMap
				.get(objID);
		if (instance != null) {
			instance.dispose();
		}
	}

	public static void callSetVisible(final long objID, final boolean visible) {
		AbstractScrollView instance = getInstance(objID);
		if (instance != null) {
			instance.setVisible(visible);
		}
	}

	protected static AbstractScrollView getInstance(final long objID) {
		return (AbstractScrollView) instanceMap.get(new Long(objID));
	}

	/**
	 * Walks the tree depth first, dropping image, progress and thumb drawables where the view type
	 * has them and the background of every view.
	 */
	public static void releaseView(final View view) {
		if (view == null) {
			return;
		}
		if ((view instanceof ImageButton)) {
			((ImageButton) view).setImageDrawable(null);
		} else {
			if ((view instanceof ImageView)) {
				((ImageView) view).setImageDrawable(null);
			} else {
				if ((view instanceof SeekBar)) {
					SeekBar seekBar = (SeekBar) view;
					seekBar.setProgressDrawable(null);
					seekBar.setThumb(null);
				}
			}
		}
		view.setBackgroundDrawable(null);
		if ((view instanceof ViewGroup)) {
			int i = 0;
			ViewGroup group = (ViewGroup) view;
			int j = group.getChildCount();
			while (i < j) {
				releaseView(group.getChildAt(i));
				i += 1;
			}
		}
	}

	/**
	 * Any exception, an interrupt included, is swallowed, so the sleep can end early without
	 * notice.
	 */
	protected static void threadSleep(final long millisec) {
		try {
			Thread.sleep(millisec);
		} catch (Exception e) {
		}
	}

	protected final void addItemObject(final Object object) {
		startTask(new AddItemTask(object));
	}

	/**
	 * The disposal is posted before the create task, and the handler runs posts in order, so the
	 * old view is gone before the new one is built. Example: height 480, margins 154 and 34, ratio
	 * 2.0 gives mHeight (480 - 188) * 2 = 584.
	 */
	public void create(final int width, final int height,
			final int marginLeft, final int marginTop, final int marginRight,
			final int marginBottom) {
		dispose();
		if (mCreateTask != null) {
			mCreateTask.initialize(width, height, marginLeft, marginTop,
					marginRight, marginBottom);
		}
		mHeight = (int) ((height - (marginTop + marginBottom)) * getRatio());
		LOG.D("AbstractScrollView", new StringBuilder("mHeight : ")
				.append(mHeight).toString());
		startTask(mCreateTask);
	}

	/**
	 * Posts only when a view exists at the moment of the call.
	 */
	public void dispose() {
		if (mView != null) {
			startTask(mDisposeTask);
		}
	}

	public int getHeight() {
		return mHeight;
	}

	public float getRatio() {
		return mDisplayData.getScale();
	}

	/**
	 * Reads the view's state on the calling thread, not through the handler.
	 */
	public boolean getVisible() {
		if (mView == null) {
			return false;
		}
		return mView.getVisibility() == View.VISIBLE;

	}

	protected final void setCreateTask(final AbstractCreateTask task) {
		mCreateTask = task;
	}

	protected final void setDisposeTask(final Runnable task) {
		mDisposeTask = task;
	}

	public void setVisible(final boolean visible) {
		if (mView != null) {
			startTask(new VisibleChangeTask(visible));
		}
	}

	/**
	 * A null task is ignored. The yield only offers the main thread a turn and does not wait for
	 * the task to run.
	 */
	protected final void startTask(final Runnable r) {
		if (r != null) {
			mHandler.post(r);
			Thread.yield();
		}
	}

	/**
	 * Holds the size and margins in base units; create calls initialize before posting, and a
	 * subclass's run reads these fields.
	 */
	public abstract class AbstractCreateTask implements Runnable {
		protected int mHeight;
		protected int mMarginBottom;
		protected int mMarginLeft;
		protected int mMarginRight;
		protected int mMarginTop;
		protected int mWidth;

		public AbstractCreateTask() {
		}

		public AbstractCreateTask(int width, int height, int marginLeft, int marginTop, int marginRight, int marginBottom) {
			initialize(width, height, marginLeft, marginTop, marginRight, marginBottom);
		}

		public RelativeLayout.LayoutParams createLayoutParams() {
			return createLayoutParams(this.mWidth, this.mHeight, this.mMarginLeft, this.mMarginTop, this.mMarginRight, this.mMarginBottom);
		}

		/**
		 * Example: width 300, height 200, left 10, top 100 gives bottom 480 - 300 = 180 and right
		 * 320 - 310 = 10.
		 */
		public RelativeLayout.LayoutParams createLayoutParams(int width, int height, int marginLeft, int marginTop) {
			int marginBottom = (int)SCREEN_HEIGHT - (height + marginTop);
			int marginRight = (int)SCREEN_WIDTH - (width + marginLeft);
			// Calls update() on mDisplayData before building the params from it.
			return mDisplayData.update().createLayoutParam(width, height, marginLeft, marginTop, marginRight, marginBottom);
		}

		public RelativeLayout.LayoutParams createLayoutParams(int width, int height, int marginLeft, int marginTop, int marginRight, int marginBottom) {
			return mDisplayData.update().createLayoutParam(width, height, marginLeft, marginTop, marginRight, marginBottom);
		}

		public void initialize(int width, int height, int marginLeft, int marginTop, int marginRight, int marginBottom) {
			this.mWidth = width;
			this.mHeight = height;
			this.mMarginLeft = marginLeft;
			this.mMarginTop = marginTop;
			this.mMarginRight = marginRight;
			this.mMarginBottom = marginBottom;
		}
	}

	/**
	 * Adds one row on the main thread.
	 */
	class AddItemTask implements Runnable {
		private final Object mObject;

		AddItemTask(Object object) {
			this.mObject = object;
		}

		/**
		 * add runs on the main thread, so the adapter's list and its change notice are touched
		 * only there.
		 */
		public void run() {
			add(this.mObject);
		}
	}

	/**
	 * Detaches the list view from the activity, clears its drawables and the rows.
	 */
	class DisposeTask implements Runnable {
		public void run() {
			if (mView != null) {
				mActivity.mViewGroup.removeView(mView);
				AbstractScrollView.releaseView(mView);
				mView = null;
			}
			// The rows are cleared even when no view exists.
			clear();
		}
	}

	/**
	 * Shows the list view, or hides it with GONE, on the main thread.
	 */
	class VisibleChangeTask implements Runnable {
		private final boolean mVisible;

		VisibleChangeTask(boolean visible) {
			this.mVisible = visible;
		}

		/**
		 * Hiding uses GONE rather than INVISIBLE, so a hidden view takes no layout space.
		 */
		protected int getVisibleState() {
			return this.mVisible ? View.VISIBLE : View.GONE;
		}

		public void run() {
			if (mView != null)
				mView.setVisibility(getVisibleState());
		}
	}
}
