/*
 * On click, sets the static uk_SystemModule.errorCode to -1 and shows a second dialog with a fixed
 * message; its OK button goes to DownloadCancelOkListener, which resets errorCode to 0 and
 * finishes the activity.
 */
package lordetro;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tellenix.ue0254.SlotMainActivity;

class DownloadCancelDialogListener implements DialogInterface.OnClickListener
{
	DownloadCancelDialogListener(uk_SystemModule inst)
	{
	
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		uk_SystemModule.errorCode = -1;
    	
    	AlertDialog.Builder cancelAlertDialog = new AlertDialog.Builder(SlotMainActivity.smInstance);
    	cancelAlertDialog.setMessage("ダウンロードをキャンセルしました。");  
    	// Not cancelable, so back or outside taps cannot dismiss it and OK is the only way out.
    	cancelAlertDialog.setCancelable(false);	
    	cancelAlertDialog.setPositiveButton("OK",new DownloadCancelOkListener(this));
    	cancelAlertDialog.create().show();
	
	}
}
