package debug.sub;

/**
 * Told by Sdip which switch changed, with the switch's index.
 */
public interface SdipCheckedChangeListener
{
	public void onCheckedChanged(int key, boolean isChecked);
}
