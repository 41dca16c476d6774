package com.tellenix.ue0254;

import java.util.Arrays;

import android.view.MotionEvent;

import mlib.sys.SysMng;

import util.HeapCheck;
import util.JniBridge;

/**
 * The game loop. It checks the free memory, initialises the engine's scene (nscnInit) and sets
 * mIsLoadFlag, then once a frame, under the mSysMng lock, hands the touches to the engine,
 * calculates the scene (nscnCalc) and runs SysMng.update; after that it shows GLErrorThread when
 * the engine reports a draw error and posts UIThread to the UI thread.
 * setState: 0 ends the loop (destroy), 1 runs it (resume), 2 holds it (pause).
 */
final class mainThread extends Thread {
	private static final long FRAME_TIME = 1000 / 60;	// 1フレームの時間(ms)

	final SlotMainActivity activity;
	private final UIThread mUIThread;
	private final TouchDataBuffer mTouchBuffer = new TouchDataBuffer();	// UIスレッドから追加される
	private int mState = 1;


	mainThread(SlotMainActivity act) {
		activity = act;
		mUIThread = new UIThread(act);
	}


	public synchronized void setState(int state) {
		mState = state;
		notifyAll();
	}

	/**
	 * 一時停止中は待つ。終了ならfalse
	 */
	private synchronized boolean waitRunning() {
		while (mState == 2) {
			try {
				wait();
			} catch (InterruptedException e) {
				return false;
			}
		}
		return mState != 0;
	}

	/**
	 * タッチを次のフレームでエンジンに渡す。2点押しは2点とも
	 */
	public void pushTouchEvent(MotionEvent event) {
		final int action = event.getAction() & MotionEvent.ACTION_MASK;
		synchronized (mTouchBuffer) {
			if (event.getPointerCount() >= 2) {
				mTouchBuffer.add(action, (int)event.getX(0), (int)event.getY(0), (int)event.getX(1), (int)event.getY(1));
			} else {
				mTouchBuffer.add(action, (int)event.getX(), (int)event.getY());
			}
		}
	}

	@Override
	public void run() {
		// メモリ不足ならダイアログを出して開始しない
		if (!HeapCheck.execution(activity)) { return; }

		final SysMng sys = activity.mSysMng;
		synchronized (sys) {
			JniBridge.nscnInit();
			activity.mIsLoadFlag = true;
		}

		while (waitRunning()) {
			final long start = System.currentTimeMillis();

			synchronized (sys) {
				// デバッグ機能による一時停止中は進めない
				if (!activity.isPause()) {
					int[] touch;
					synchronized (mTouchBuffer) {
						touch = Arrays.copyOf(mTouchBuffer.getData(), mTouchBuffer.getDataSize());
						mTouchBuffer.clear();
					}
					sys.iface.calc(touch);
					if (!sys.scene.isPaused()) {
						JniBridge.nscnCalc();
					}
					sys.update();
				}
			}

			// 描画エラー。ダイアログ表示中は重ねて出さない
			if (activity.mErrorThread == null && sys.draw.getErrorData() != 0) {
				activity.mErrorThread = new GLErrorThread(activity);
				activity.runOnUiThread(activity.mErrorThread);
			}

			activity.runOnUiThread(mUIThread);

			final long wait = FRAME_TIME - (System.currentTimeMillis() - start);
			if (wait > 0) {
				try {
					sleep(wait);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
	}
}
