package e;

import android.content.DialogInterface;

/**
 * OK on the device check dialog: the app ends.
 */
class ShortCutOptionListener6 implements DialogInterface.OnClickListener
{
	final GameScreen owner;

	ShortCutOptionListener6(GameScreen owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		owner.exitGame();
	}
}
