package sys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery check. A receiver keeps the last battery level; below 15% without a charger the battery
 * counts as low, and check(true) then shows a warning once. check returns false while that
 * warning is open, so callers wait until the user has closed it.
 */
public class StatusHolder {
	private static final int LOW_LEVEL = 15;
	private Activity mActivity;
	private int level = 100;
	private boolean plugged = false;
	private boolean isWarned = false;
	private AlertDialog dialog = null;

	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			if (scale > 0) {
				level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, scale) * 100 / scale;
			}
			plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
		}
	};

	public StatusHolder(Activity activity) {
		mActivity = activity;
		mActivity.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	public boolean check(boolean showWarning) {
		if (showWarning && !isWarned && !plugged && level < LOW_LEVEL) {
			isWarned = true;
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					dialog = new AlertDialog.Builder(mActivity)
							.setMessage("バッテリー残量が少なくなっています。")
							.setPositiveButton("OK", null)
							.show();
				}
			});
		}
		return dialog == null || !dialog.isShowing();
	}

	public void release() {
		try {
			mActivity.unregisterReceiver(batteryReceiver);
		} catch (IllegalArgumentException e) {
			// already unregistered
		}
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
