package debug.Lib;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds and row colours of the debug screens.
 */
public final class DebugUtil
{
	public static final int ITEM_COLOR_NORMAL = Color.argb(0xff, 0xff, 0xff, 0xff);
	public static final int ITEM_COLOR_OFF = Color.argb(0xff, 0x80, 0x80, 0x80);
	public static final int ITEM_COLOR_SELECT = Color.argb(0xff, 0x64, 0x64, 0xff);
	public static final int ITEM_COLOR_EXIT = Color.argb(0xff, 0xff, 0x64, 0x64);

	/**
	 * Panel background: light box with a grey frame, for black text.
	 */
	public static Drawable createDrawable()
	{
		GradientDrawable d = new GradientDrawable();
		d.setColor(Color.argb(0xc0, 0xf0, 0xf0, 0xf0));
		d.setStroke(2, Color.GRAY);
		d.setCornerRadius(8);
		return d;
	}

	/**
	 * Button background: dark box, for white text.
	 */
	public static Drawable createButtonDrawable()
	{
		GradientDrawable d = new GradientDrawable();
		d.setColor(Color.argb(0xff, 0x40, 0x40, 0x40));
		d.setStroke(2, Color.BLACK);
		d.setCornerRadius(8);
		return d;
	}
}
