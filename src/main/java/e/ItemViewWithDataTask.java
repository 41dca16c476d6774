/*
 * Opens the GameScreen's item window when present, exactly as ItemViewTask does.
 */
package e;

class ItemViewWithDataTask implements Runnable
{
	final GameScreen owner;

	ItemViewWithDataTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		if(owner.itemView != null)
			owner.itemView.OpenItemView();
	}
}
