/*
 * On click, starts the ResourceDownload activity from SlotMainActivity.smInstance with an Intent
 * built on the application context. Because an Activity starts it, no new-task flag is needed.
 * errorCode is untouched and the constructor argument is ignored.
 */
package lordetro;

import android.content.DialogInterface;
import android.content.Intent;

import com.tellenix.ue0254.ResourceDownload;
import com.tellenix.ue0254.SlotMainActivity;

class DownloadResumeOnClickListener implements DialogInterface.OnClickListener
{
	DownloadResumeOnClickListener(uk_SystemModule inst)
	{
	
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		Intent it = new Intent(SlotMainActivity.smInstance.getApplicationContext(), ResourceDownload.class);			
		SlotMainActivity.smInstance.startActivity(it);
	
	}
}
