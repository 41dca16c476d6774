package util;

import android.content.DialogInterface;

/**
 * Makes the same call as SdShortageDismissListener, so both behave identically for any button.
 */
class DismissDialogCloseListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog,int which) {
		csResMove.dismissDialog(dialog,8902);
	}
}
