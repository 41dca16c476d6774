package e;

/**
 * The scroll timer: while the game view is up, redraws the data panel once a second.
 */
class ScrollTimerTask implements Runnable
{
	final GameScreen owner;

	ScrollTimerTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		if(!owner.isStarted)
			return;
		owner.postDataPanelRedraw();
		owner.handler.postDelayed(this, 1000);
	}
}
