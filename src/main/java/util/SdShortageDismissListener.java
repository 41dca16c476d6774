/*
 * Click handler passing the dialog and fixed code 8902 to csResMove.dismissDialog, whichever
 * button.
 */
package util;

import android.content.DialogInterface;

class SdShortageDismissListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog,int which) {
		csResMove.dismissDialog(dialog,8902);
	}

}
