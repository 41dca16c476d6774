package e;

/**
 * The scroll timer: while the game view is up, redraws the data panel once a second.
 */
class PendingItemTask implements Runnable
{
	final GameScreen owner;

	PendingItemTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		if(!owner.isStarted)
			return;
		owner.postClearItem();
		owner.handler.postDelayed(this, 1000);
	}
}
