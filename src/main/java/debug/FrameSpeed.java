/*
 * Builds only the views of the speed control: a framed vertical panel with the label on top and a
 * row of three buttons beneath. It sets no text or listeners, so the owner fills mText and wires
 * mLeft, mSelect and mRight.
 */
package debug;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import debug.Lib.DebugUtil;

/**
 * The speed control of DebugRoot: a label above the slower, on/off and faster buttons.
 */
final class FrameSpeed extends LinearLayout
{
	public final TextView mText;
	public final Button mLeft;
	public final Button mSelect;
	public final Button mRight;

	public FrameSpeed(Context context)
	{
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundDrawable(DebugUtil.createDrawable());
		setPadding(5, 5, 5, 5);

		mText = new TextView(context);
		addView(mText);

		// The buttons sit left to right in field order.
		LinearLayout row = new LinearLayout(context);
		addView(row);
		mLeft = new Button(context);
		row.addView(mLeft);
		mSelect = new Button(context);
		row.addView(mSelect);
		mRight = new Button(context);
		row.addView(mRight);
	}
}
