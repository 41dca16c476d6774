package e;

/**
 * Hands the reserved items to the game instead of asking the server again.
 */
class ItemSendTask implements Runnable
{
	final GameScreen owner;

	ItemSendTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		owner.checkReserveItems();
	}
}
