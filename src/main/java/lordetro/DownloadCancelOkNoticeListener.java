/*
 * Handles OK on the message shown by DownloadCancelAlertListener: resets uk_SystemModule.errorCode
 * from -1 to 0, then finishes SlotMainActivity.smInstance; the constructor argument is ignored.
 */
package lordetro;

import android.content.DialogInterface;

import com.tellenix.ue0254.SlotMainActivity;

class DownloadCancelOkNoticeListener implements DialogInterface.OnClickListener
{
	DownloadCancelOkNoticeListener(DownloadCancelAlertListener inst)
	{
	
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		uk_SystemModule.errorCode = 0;
		
		SlotMainActivity.smInstance.finish();
	
	}
}
