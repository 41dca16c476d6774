/*
 * Builds an alert dialog for a native caller and reports each button press, cancel and dismiss
 * back through native methods, passing the address given at construction. The public show fills
 * the builder with a title, a message, optional buttons and the cancelable flag. It then posts
 * creation and display to the main looper, so it can be called off the UI thread. Every native
 * callback runs inside synchronized on the activity's SysMng, so none runs while another thread
 * holds that lock.
 */
package util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.tellenix.ue0254.SlotMainActivity;

import debug.LOG;

import mlib.sys.SysMng;

public class Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
	AlertDialog.Builder alertDialogBuilder;
	long mAddress;
	SysMng mSysMng;

	public Dialog(long adr) {
		alertDialogBuilder = new AlertDialog.Builder(SlotMainActivity.smInstance);
		alertDialogBuilder.setOnCancelListener(this);
		alertDialogBuilder.setOnDismissListener(this);
		// Only a default; the public show always overrides it with its cancelable argument.
		alertDialogBuilder.setCancelable(true);
		mAddress = adr;
		mSysMng = SlotMainActivity.smInstance.getSysMng();
	}

	private void setCancelable(boolean flag) {
		alertDialogBuilder.setCancelable(flag);
	}

	final native void onNegativeButton(long ptr);

	final native void onPositiveButton(long ptr);


	private native void onDismiss(long ptr);


	private native void onCancel(long ptr);

	/**
	 * A null label leaves that button out. Each button reports itself to the native side; the
	 * dialog then closes, which reaches onDismiss through the listener set in the constructor.
	 */
	private void setNegativeButton(String str) {
		if (str == null) {

			return;
		}
		alertDialogBuilder.setNegativeButton(str, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				synchronized (mSysMng) {
					onNegativeButton(mAddress);
				}
			}
		});
	}

	private void setPositiveButton(String str) {
		if (str == null) {
			LOG.D("test", "label NULL");
			return;
		}
		alertDialogBuilder.setPositiveButton(str, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				synchronized (mSysMng) {
					onPositiveButton(mAddress);
				}
			}
		});
	}

	private void setText(String title, String message) {
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(message);
	}

	private void show() {
		// The builder is read when the posted task runs, not when show returns, so changes made to
		// it right after a call can still reach that dialog.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			public void run() {
				alertDialogBuilder.create().show();
			}
		});
		// Gives other threads, such as the main thread, a chance to run; it does not wait for the
		// dialog to appear.
		Thread.yield();
	}

	/**
	 * A cancel also dismisses the dialog, so the native side gets onCancel and then onDismiss.
	 */
	public void onCancel(DialogInterface dialog) {
		synchronized (mSysMng) {
			onCancel(mAddress);
			return;
		}
	}

	public void onDismiss(DialogInterface dialog) {
		synchronized (mSysMng) {
			onDismiss(mAddress);
			return;
		}
	}

	/**
	 * The builder is kept across calls, so a null label on a later call leaves in place any button
	 * set by an earlier one.
	 */
	public void show(String title, String message, String positiveButton, String negativeButton, boolean cancelable) {
		setText(title, message);
		setPositiveButton(positiveButton);
		setNegativeButton(negativeButton);
		setCancelable(cancelable);
		show();
	}
}
