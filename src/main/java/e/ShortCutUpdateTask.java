package e;

/**
 * Runs when the shortcut icons have been fetched: the menu bar shows the stored icons.
 */
class ShortCutUpdateTask implements Runnable
{
	final GameScreen owner;

	ShortCutUpdateTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		owner.updateShortCut();
	}
}
