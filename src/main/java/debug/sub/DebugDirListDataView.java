package debug.sub;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import debug.Lib.LayoutData;

final class DebugDirListDataView extends LinearLayout
{
	private TextView mText = null;
	
	public DebugDirListDataView(Context context)
	{
		super(context);

		mText = createTextView(2);
		addView(mText);
	}
	
	private TextView createTextView(int weight)
	{
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight);
		TextView text = new TextView(getContext());
		text.setTextColor(Color.BLACK);
		text.setLayoutParams(textParams);
		text.setGravity(Gravity.CENTER_VERTICAL);
		return text;
	}
	
	public void setData(DebugDirListData data)
	{
		// Exit rows keep the exit colour even when selected. Otherwise only the row at the
		// selected index gets the select colour.
		setBackgroundColor(data.type == 3/*exit*/? debug.Lib.DebugUtil.ITEM_COLOR_EXIT : debug.sub.DebugDir.smInstance.mSelectIndex == data.index? debug.Lib.DebugUtil.ITEM_COLOR_SELECT : debug.Lib.DebugUtil.ITEM_COLOR_NORMAL);

		mText.setText(data.text);
		// Binding the selected row also drives the shared label and arrows. Param rows show them
		// (0 is VISIBLE); other types clear the label and hide the arrows (4 is INVISIBLE, which
		// keeps their space).
		if (debug.sub.DebugDir.smInstance.mSelectIndex == data.index)
		{
			if (data.type == 0/*param*/)
			{
				debug.sub.DebugDir.smInstance.mCurrentItemTextView.setText(data.text);
				debug.sub.DebugDir.smInstance.mLeftButton.setVisibility(0);
				debug.sub.DebugDir.smInstance.mRightButton.setVisibility(0);
			}
			else
			{
				debug.sub.DebugDir.smInstance.mCurrentItemTextView.setText("");
				debug.sub.DebugDir.smInstance.mLeftButton.setVisibility(4);
				debug.sub.DebugDir.smInstance.mRightButton.setVisibility(4);
			}
		}
	}
	
	public void setLayoutData(LayoutData data)
	{
		setPadding(data.padding.left, data.padding.top, data.padding.right, data.padding.bottom);
		mText.setHeight(data.size.y);
	}
}
