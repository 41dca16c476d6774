package e;

/**
 * Hands the item data just received to the menu bar.
 */
class IconUpdateTask implements Runnable
{
	final GameScreen owner;

	IconUpdateTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		if(owner.menuBar != null)
			owner.menuBar.setItemData();
	}
}
