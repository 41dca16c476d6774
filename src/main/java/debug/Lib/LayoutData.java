package debug.Lib;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Row size and padding shared by every row of one list.
 */
public final class LayoutData
{
	public final Point size = new Point();
	public final Rect padding = new Rect();

	public void copy(LayoutData value)
	{
		size.set(value.size.x, value.size.y);
		padding.set(value.padding);
	}
}
