package mlib.anim;

/**
 * Holds whether animation is suspended. SysMng.resetDataPath clears it once the data path has
 * moved.
 */
public class AnimMng {

	private boolean suspended = false;

	public synchronized void setSuspended(boolean flag)
	{
		suspended = flag;
	}
}
