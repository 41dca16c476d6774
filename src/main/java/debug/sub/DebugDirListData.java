/*
 * Row model for DebugDir holding the row's index, type and text. It creates DebugDirListDataView
 * rows and binds itself and the shared layout into them.
 */
package debug.sub;

import android.content.Context;
import android.view.View;

import debug.Lib.ListItem;
import debug.Lib.LayoutData;

final class DebugDirListData implements ListItem
{
	public final int type;
	public final int index;
	public final CharSequence text;
	
	public DebugDirListData(int index, int type, CharSequence text)
	{
		this.index = index;
		this.type = type;
		this.text = text;
	}
	
	public View createView(Context context)
	{
		return new DebugDirListDataView(context);
	}
	
	public View setupData(View view, LayoutData data)
	{
		// The cast holds because this item's createView produced the row.
		DebugDirListDataView v = (DebugDirListDataView)view;
		v.setData(this);
		v.setLayoutData(data);
		return v;
	}
}
