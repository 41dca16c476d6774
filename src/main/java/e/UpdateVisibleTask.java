/*
 * Runs the menu bar's visibility update when the GameScreen has a menu bar.
 */
package e;

class UpdateVisibleTask implements Runnable
{
	final GameScreen owner;

	UpdateVisibleTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		if(owner.menuBar != null)
			owner.menuBar.updateVisible();
	}
}
