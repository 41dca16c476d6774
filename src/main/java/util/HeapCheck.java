/*
 * Checks native heap free space and, when execution finds it below zero, posts an instance to the
 * main looper that shows a memory-shortage alert whose OK button finishes the activity. The class
 * extends Thread but is posted as a Runnable, so run executes on the main thread rather than a new
 * thread. recordMaxHeapSize and dumpMaxHeapSize track and log the largest native allocation seen.
 */
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import debug.LOG;

public final class HeapCheck extends Thread implements DialogInterface.OnClickListener {
	public static final long APPLI_MAX_HEAP = 0L;
	private static final String TITLE = "メモリ不足";
	private static final String MESSAGE = "アプリ実行に必要なメモリが不足しています。他のアプリを終了させてから再度起動してください。";

	private Activity mActivity;

	private static long smMaxHeapSize = 0;

	private HeapCheck(Activity act) {
		mActivity = act;
	}

	/**
	 * Returns false when the alert has been scheduled and true otherwise.
	 */
	public static boolean execution(Activity act) {
		if (Debug.getNativeHeapFreeSize() < 0) {
			new Handler(Looper.getMainLooper()).post(new HeapCheck(act));
			return false;
		}
		return true;
	}

	public static void recordMaxHeapSize(){
		// Keeps the peak number of native heap bytes in use; it sees only the moments when it is
		// called.
		smMaxHeapSize = Math.max(smMaxHeapSize, Debug.getNativeHeapAllocatedSize());
	}

	public static void dumpMaxHeapSize(){
		LOG.D("MemoryCheck", "#########################");
		LOG.D("MemoryCheck", "dumpMaxHeapSize : " + smMaxHeapSize);
		LOG.D("MemoryCheck", "#########################");
	}

	public void onClick(DialogInterface dialog, int which) {
		mActivity.finish();
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(TITLE);
		builder.setMessage(MESSAGE);
		builder.setPositiveButton("OK", this);
		builder.create().show();
	}
}
