package e;

class RedrawTask implements Runnable
{
	final GameScreen owner;

	RedrawTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		if(owner.menuBar != null)
			owner.menuBar.updateVisible();
	}
}
