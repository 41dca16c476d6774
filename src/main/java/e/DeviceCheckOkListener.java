package e;

import android.content.DialogInterface;

/**
 * OK on the device check dialog: the app ends.
 */
class DeviceCheckOkListener implements DialogInterface.OnClickListener
{
	final GameScreen owner;

	DeviceCheckOkListener(GameScreen owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		owner.exitGame();
	}
}
