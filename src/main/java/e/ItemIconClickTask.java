package e;

/**
 * Item icons take clicks only while auto play is off.
 */
class ItemIconClickTask implements Runnable
{
	final GameScreen owner;

	ItemIconClickTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		owner.setItemIconClickEnable(!owner.isAutoPlay);
	}
}
