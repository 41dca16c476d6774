package util;

import android.content.DialogInterface;

/**
 * Closes the dialog and plays sound 8902 (the OK sound).
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog,int id) {
		csResMove.dismissDialog(dialog,8902);
	}
}
