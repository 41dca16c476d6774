package debug;

/**
 * One speed step: value is in eighths of normal speed, text is its label.
 */
final class SpeedData
{
	public final int value;
	public final String text;

	public SpeedData(int value, String text)
	{
		this.value = value;
		this.text = text;
	}
}
