/*
 * List item that shows one line of black text. A selectable flag picks the row background color,
 * and an integer value is carried for the caller, 0 when only text is given.
 */
package debug.Lib;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public final class TextListData implements ListItem
{
	public final CharSequence text;
	public final int value;
	private boolean selectable = true;
	
	public TextListData(CharSequence text)
	{
		this.text = text;
		value = 0;
	}

	public TextListData(CharSequence text, int value)
	{
		this.text = text;
		this.value = value;
	}
	
	public View createView(Context context)
	{
		TextView view = new TextView(context);
		view.setTextColor(Color.BLACK);
		return view;
	}
	
	public boolean getSelectable()
	{
		return selectable;
	}
	
	public void setSelectable(boolean value) {
		selectable = value;
	}
	
	public View setupData(View view, LayoutData data)
	{
		final TextView textView = (TextView)view;
		
		textView.setText(text);
		// Height and padding come from the adapter's shared LayoutData, so every row in one list
		// gets the same size.
		textView.setHeight(data.size.y);
		textView.setPadding(data.padding.left, data.padding.top, data.padding.right, data.padding.bottom);
 		view.setBackgroundColor(selectable? DebugUtil.ITEM_COLOR_NORMAL : DebugUtil.ITEM_COLOR_OFF);

		return textView;
	}
}
