/*
 * Row view for DebugDir with one text label. Binding a row sets its background from its type and
 * the current selection. For the selected row, binding also updates DebugDir's current-item label
 * and arrow buttons through smInstance.
 */
package debug.sub;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import debug.Lib.LayoutData;

final class DebugDirListDataView extends LinearLayout
{
	private TextView mText = null;
	
	public DebugDirListDataView(Context context)
	{
		super(context);

		// Weight 2 is the only child's weight, so the label takes the full row width.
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
		// Exit rows always get the exit color; otherwise the row whose index equals
		// smInstance.mSelectIndex gets the select color and the rest the normal color. Example:
		// with mSelectIndex 3, a type 0 row of index 3 is highlighted, while a type 3 row of index
		// 3 keeps the exit color.
		setBackgroundColor(data.type == DebugDir.EIK_Exit? debug.Lib.DebugUtil.ITEM_COLOR_EXIT : debug.sub.DebugDir.smInstance.mSelectIndex == data.index? debug.Lib.DebugUtil.ITEM_COLOR_SELECT : debug.Lib.DebugUtil.ITEM_COLOR_NORMAL);

		mText.setText(data.text);
		// Binding the selected row also drives the shared label and arrows. Param rows show them;
		// other types clear the label and hide the arrows (INVISIBLE keeps their space).
		if (debug.sub.DebugDir.smInstance.mSelectIndex == data.index)
		{
			if (data.type == DebugDir.EIK_Param)
			{
				debug.sub.DebugDir.smInstance.mCurrentItemTextView.setText(data.text);
				debug.sub.DebugDir.smInstance.mLeftButton.setVisibility(View.VISIBLE);
				debug.sub.DebugDir.smInstance.mRightButton.setVisibility(View.VISIBLE);
			}
			else
			{
				debug.sub.DebugDir.smInstance.mCurrentItemTextView.setText("");
				debug.sub.DebugDir.smInstance.mLeftButton.setVisibility(View.INVISIBLE);
				debug.sub.DebugDir.smInstance.mRightButton.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public void setLayoutData(LayoutData data)
	{
		setPadding(data.padding.left, data.padding.top, data.padding.right, data.padding.bottom);
		mText.setHeight(data.size.y);
	}
}
