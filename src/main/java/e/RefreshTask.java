package e;

/**
 * Applies the controller's menu flag to the menu bar.
 */
class RefreshTask implements Runnable
{
	final GameScreen owner;

	RefreshTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		owner.setMenuEnabled(owner.menuEnabled);
	}
}
