/*
 * Lays out one SDip row as a label followed by a checkbox and fills it from a SdipListData.
 * setData gives the row the data whose state the checkbox shows, and setLayoutData then applies
 * padding and the label height.
 */
package debug.sub;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import debug.Lib.LayoutData;

final class SdipListDataView extends LinearLayout
{
	private TextView mText = null;
	private CheckBox mCheckBox = null;

	public SdipListDataView(Context aContext)
	{
		super(aContext);

		mText = createTextView(2);
			mText.setClickable(true);
			addView(mText);

		mCheckBox = new CheckBox(aContext);
			addView(mCheckBox);
	}

	private TextView createTextView(int weight)
	{
		// Width 0 with a weight lets the label take the space left after the checkbox's own width.
		final LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight);

		final TextView ret = new TextView(getContext());
		ret.setTextColor(Color.BLACK);
		ret.setLayoutParams(params);
		ret.setGravity(Gravity.CENTER_VERTICAL);

		return ret;
	}

	public void setData(SdipListData aData)
	{
		mText.setText(aData.getId() + ": " + aData.getText());
		mText.setOnClickListener(aData);

		// Detaches the listener before setChecked so restoring the stored state does not fire a
		// change back into the data and native dispatch, then reattaches it.
		mCheckBox.setOnCheckedChangeListener(null);
		mCheckBox.setChecked(aData.getCheckFlag());
		mCheckBox.setOnCheckedChangeListener(aData);
		// This offset id is what Sdip subtracts to recover the row index.
		mCheckBox.setId(aData.getId() + 0x6FFFA000);
	}

	public void setLayoutData(LayoutData layoutData)
	{
		final Rect padding = layoutData.padding;
		setPadding(padding.left, padding.top, padding.right, padding.bottom);

		mText.setHeight(layoutData.size.y);
	}
}
