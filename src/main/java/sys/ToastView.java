package sys;

import android.app.Activity;
import android.widget.Toast;

/**
 * One short toast at a time on the activity; a new message replaces the one shown.
 */
public class ToastView {
	private Activity mActivity;
	private Toast mToast = null;

	public ToastView(Activity activity, int sceneMode) {
		mActivity = activity;
	}

	public void showToast(final String text) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (mToast != null) {
					mToast.cancel();
				}
				mToast = Toast.makeText(mActivity, text, Toast.LENGTH_SHORT);
				mToast.show();
			}
		});
	}

	public void hideToast() {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (mToast != null) {
					mToast.cancel();
					mToast = null;
				}
			}
		});
	}
}
