/*
 * Runnable that tells the owning GameScreen to close its open view.
 */
package e;

class CloseTask implements Runnable
{
	final GameScreen owner;

	CloseTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		owner.closeOpenView();
	}
}
