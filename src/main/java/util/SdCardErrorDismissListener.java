package util;

import android.content.DialogInterface;

/**
 * Closes the no-SD-card dialog and plays sound 8902 (the OK sound).
 */
class SdCardErrorDismissListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog,int id) {
		csResMove.dismissDialog(dialog,8902);
	}
}
