package e;

/**
 * Hands the item data just received to the menu bar.
 */
class ItemDataTask implements Runnable
{
	final GameScreen owner;

	ItemDataTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		if(owner.menuBar != null)
			owner.menuBar.setItemData();
	}
}
