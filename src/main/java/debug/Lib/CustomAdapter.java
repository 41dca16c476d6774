/*
 * Adapter that keeps ListItem objects in insertion order and lets each item build and fill its own
 * row view. It passes every item one shared LayoutData holding row height and padding. getView and
 * getDropDownView follow the same path, and an item's position doubles as its id.
 */
package debug.Lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class CustomAdapter extends BaseAdapter
{
	private Context mContext = null;
	private ArrayList mData = new ArrayList();
	private LayoutData mLayoutData = new LayoutData();

	public CustomAdapter(Context context) {
		mContext = context;
	}

	public void add(ListItem item)
	{
		mData.add(item);
	}

	public int getCount()
	{
		return mData.size();
	}

	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		ListItem item = (ListItem)mData.get(position);
		// Only a missing convertView creates a new row; a recycled one goes straight to setupData,
		// which must reset every property the row depends on.
		View view = (convertView == null)? item.createView(mContext) : convertView;
		view = item.setupData(view, mLayoutData);
		return view;
	}

	public Object getItem(int position)
	{
		return mData.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ListItem item = (ListItem)mData.get(position);
		View view = (convertView == null)? item.createView(mContext) : convertView;
		view = item.setupData(view, mLayoutData);
		return view;
	}
	
	public void setItemHeight(int value) {
		// Changes here affect rows bound afterwards, since all items read this same LayoutData
		// object.
		mLayoutData.size.y = value;
	}

	public void setItemPadding(int left, int top, int right, int bottom) {
		mLayoutData.padding.left = left;
		mLayoutData.padding.top = top;
		mLayoutData.padding.right = right;
		mLayoutData.padding.bottom = bottom;
	}
	
	public void setLayoutData(LayoutData value) {
		mLayoutData.copy(value);
	}
}
