/*
 * Base panel for debug screens: a vertical LinearLayout with 30-pixel side margins and 10-pixel
 * padding. Its first child is a top row holding a return button and a bold title label. Subclasses
 * append their own views below that row. Callers wire the button with setReturnListener and read
 * or change the label with getTitle and setTitle.
 */
package debug.Lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractDebugLayout extends LinearLayout
{
	private Button mReturnButton = null;
	private TextView mTextView = null;

	public AbstractDebugLayout(Context context) {
		super(context);

		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.FILL_PARENT);
		// Margins are left, top, right, bottom in pixels, so only the two sides are inset.
		layoutParams.setMargins(30, 0, 30, 0);

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundDrawable(DebugUtil.createDrawable());
		setLayoutParams(layoutParams);
		setPadding(10, 10, 10, 10);

		{
			LinearLayout topLayout = new LinearLayout(context);
			// The top row is added first so it stays at the top, because subclass constructors run
			// after this one and append below it.
			addView(topLayout);

			mReturnButton = new Button(context);
			mReturnButton.setBackgroundDrawable(DebugUtil.createButtonDrawable());
			mReturnButton.setGravity(Gravity.CENTER);
			mReturnButton.setTextColor(Color.WHITE);
			mReturnButton.setText("戻る");
			mReturnButton.setId(0x6FFF0001);
			topLayout.addView(mReturnButton);
			
			mTextView = new TextView(context);
			mTextView.setGravity(Gravity.CENTER);
			mTextView.setTextColor(Color.BLACK);
			mTextView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
			mTextView.setTextScaleX(1.2f);
			topLayout.addView(mTextView);
		}
	}

	public CharSequence getTitle() {
		return mTextView.getText();
	}

	public void setReturnListener(View.OnClickListener listener) {
		mReturnButton.setOnClickListener(listener);
	}
	
	public void setTitle(CharSequence value)
	{
		mTextView.setText(value);
	}
}
