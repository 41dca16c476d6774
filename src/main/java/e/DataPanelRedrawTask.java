package e;

/**
 * Redraws the data panel, which reads the game's panel numbers on each draw.
 */
class DataPanelRedrawTask implements Runnable
{
	final GameScreen owner;

	DataPanelRedrawTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		if(owner.dataPanel != null && owner.dataPanel.getView() != null)
			owner.dataPanel.getView().invalidate();
	}
}
