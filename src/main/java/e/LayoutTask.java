package e;

/**
 * Item icons take clicks only while auto play is off.
 */
class LayoutTask implements Runnable
{
	final GameScreen owner;

	LayoutTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		owner.setFlag(!owner.isAutoPlay);
	}
}
