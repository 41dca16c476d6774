/*
 * Opens the GameScreen's item window when one exists.
 */
package e;

class ItemViewTask implements Runnable
{
	final GameScreen owner;

	ItemViewTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		if(owner.itemView != null)
			owner.itemView.OpenItemView();
	}
}
