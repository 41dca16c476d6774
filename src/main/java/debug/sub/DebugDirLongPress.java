/*
 * Thread that repeats one fixed step for the index captured at press time. It posts the dispatch
 * to the main thread, then sleeps for 500 ms, then 450, down to 50, then 10 ms from then on.
 */
package debug.sub;

final class DebugDirLongPress extends Thread
{
	private static final int MIN_INTERVAL = 10;
	private static final int START_INTERVAL = 500;

	private int mChangeValue;
	private int mIndex;
	private int mInterval;
	/**
	 * The field is volatile so a cancel from the UI thread is seen by the loop, which exits after
	 * its current sleep.
	 */
	private volatile boolean mRunFlag = true;

	public DebugDirLongPress(int index, int changeValue)
	{
		mIndex = index;
		mChangeValue = changeValue;
		mInterval = START_INTERVAL;
	}
	
	public void cancel()
	{
		mRunFlag = false;
	}

	public void run()
	{
		while (mRunFlag)
		{
			debug.sub.DebugDir.smHandler.post(new Runnable()
			{
				public void run()
				{
					debug.sub.DebugDir.smInstance.dispatchSelectItem(mIndex, mChangeValue);
				}
			});
			try
			{
				Thread.sleep(mInterval);
			}
			catch (InterruptedException e)
			{
			}
			mInterval = Math.max(MIN_INTERVAL, mInterval - 50);
		}
	}
}
