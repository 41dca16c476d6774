/*
 * Mirrors the row height and padding in mLayoutData, so each setter updates both the live adapter
 * and the copy that clear hands to a fresh adapter.
 */
package debug.Lib;

import android.content.Context;
import android.widget.ListView;

/**
 * ListView over a CustomAdapter. clear() starts a new adapter that keeps the row size and padding.
 */
public final class CustomListView extends ListView
{
	private CustomAdapter mAdapter = null;
	private LayoutData mLayoutData = new LayoutData();

	public CustomListView(Context context)
	{
		super(context);
		mAdapter = new CustomAdapter(context);
		setAdapter(mAdapter);
	}

	public void add(ListItem item)
	{
		mAdapter.add(item);
		// Each add notifies the adapter at once, so the list refreshes per item.
		mAdapter.notifyDataSetChanged();
	}

	public void clear()
	{
		// Swapping in a new adapter drops every item in one step.
		mAdapter = new CustomAdapter(getContext());
		mAdapter.setLayoutData(mLayoutData);
		setAdapter(mAdapter);
	}

	public Object getItem(int position)
	{
		return mAdapter.getItem(position);
	}

	public void setItemHeight(int value)
	{
		// Only the height is recorded here; size.x is left untouched.
		mLayoutData.size.y = value;
		mAdapter.setItemHeight(value);
	}

	public void setItemPadding(int left, int top, int right, int bottom)
	{
		mLayoutData.padding.set(left, top, right, bottom);
		mAdapter.setItemPadding(left, top, right, bottom);
	}
}
