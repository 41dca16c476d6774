/*
 * Runnable that resets the game through the owning GameScreen's resetGame.
 */
package e;

class ResetTask implements Runnable
{
	final GameScreen owner;

	ResetTask(GameScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		owner.resetGame();
	}
}
