package e;

import android.content.DialogInterface;

/**
 * "No" on the home app download question. Under mode 1 (no portal user, so no session) the game
 * ends as it does when the home app is there; otherwise the game paused for the question goes on.
 */
class CancelClickListener implements DialogInterface.OnClickListener
{
	final GameScreen owner;
	final int mode;

	CancelClickListener(GameScreen owner, int mode)
	{
		this.owner = owner;
		this.mode = mode;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		if(mode == 1)
			owner.endForHomeApp();
		else if(owner.bridge != null)
			owner.bridge.resumeGame();
		else
			owner.listener.resumeGame();
	}
}
