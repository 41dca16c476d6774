package e;

/**
 * Redraws the telop band after its draw flag changed.
 */
class TelopRedrawTask implements Runnable
{
	final GameScreen owner;

	TelopRedrawTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		if(owner.cacheView != null && owner.cacheView.getView() != null)
			owner.cacheView.getView().invalidate();
	}
}
