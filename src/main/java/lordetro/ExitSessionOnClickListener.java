/*
 * On click, sets uk_SystemModule.errorCode to 0 and finishes SlotMainActivity.smInstance. Unlike
 * uk_LibMethodListener.exitApp, it neither releases the GameScreen nor calls quit.
 */
package lordetro;

import android.content.DialogInterface;

import com.tellenix.ue0254.SlotMainActivity;

class ExitSessionOnClickListener implements DialogInterface.OnClickListener
{
	ExitSessionOnClickListener(uk_SystemModule inst)
	{
	
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		uk_SystemModule.errorCode = 0;
		
		SlotMainActivity.smInstance.finish();
	
	}
}
