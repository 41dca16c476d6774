package e;

import android.content.DialogInterface;

/**
 * "No" on the home app download question: the game paused for the question goes on.
 */
class CancelClickListener implements DialogInterface.OnClickListener
{
	final GameScreen owner;

	CancelClickListener(GameScreen owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		if(owner.bridge != null)
			owner.bridge.resumeGame();
		else
			owner.listener.resumeGame();
	}
}
