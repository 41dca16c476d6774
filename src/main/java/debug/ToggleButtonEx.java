package debug;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import debug.Lib.DebugUtil;

/**
 * A label above a toggle. The owner sets the text, the toggle's id and its listener.
 */
public final class ToggleButtonEx extends LinearLayout
{
	public final TextView mText;
	public final ToggleButton mToggle;

	public ToggleButtonEx(Context context)
	{
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundDrawable(DebugUtil.createDrawable());
		setPadding(5, 5, 5, 5);

		mText = new TextView(context);
		addView(mText);
		mToggle = new ToggleButton(context);
		addView(mToggle);
	}
}
