package e;

import android.app.ProgressDialog;

/**
 * Shows a progress dialog that cannot be cancelled.
 */
class ProgressTask implements Runnable
{
	final GameScreen owner;

	ProgressTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		owner.progressDialog = new ProgressDialog(owner.activity);
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.show();
	}
}
