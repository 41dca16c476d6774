package e;

/**
 * A shortcut item was pressed: asks the server for the current stock. NetworkResultTask then
 * offers the item or says that none is left.
 */
class ItemStockCheckTask implements Runnable
{
	final GameScreen owner;

	ItemStockCheckTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		owner.isItemSwitchWait = true;
		owner.isItemRequesting = true;
		owner.netWorkId = 3001;
		owner.netClient.requestSlotData();
	}
}
