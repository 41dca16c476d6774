/*
 * Starts the item window's animated close when the GameScreen has an item window.
 */
package e;

class ItemCloseTask implements Runnable
{
	final GameScreen owner;

	ItemCloseTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		if(owner.itemView != null)
			owner.itemView.CloseItemView();
	}
}
