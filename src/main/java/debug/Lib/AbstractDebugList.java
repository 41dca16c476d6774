/*
 * Builds a debug list screen under the inherited title row: a header box holding a selection
 * label, then a list that takes the remaining height, then a footer box. The constructor's init
 * calls must keep this order for two reasons. Each addView appends to the end. initSelectView also
 * needs mHeaderViewGroup to exist already. Subclasses implement onItemClick, which the list calls
 * on each tap, and may fill the header and footer groups or override the empty update.
 */
package debug.Lib;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractDebugList
	extends AbstractDebugLayout
	implements AdapterView.OnItemClickListener
{
	protected LinearLayout mHeaderViewGroup = null;
	protected LinearLayout mFooterViewGroup = null;
	protected TextView mSelectView = null;
	protected CustomListView mListView = null;
	
	protected AbstractDebugList(Context context) {
		super(context);
		initHeader();
		initSelectView();
		initListView();
		initFooter();
	}
	
	/**
	 * Builds one header or footer box: vertical, full width, height wrapped to its content, with
	 * 10-pixel margins and the shared debug background.
	 */
	private LinearLayout createLinearLayout() {
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(10, 10, 10, 10);

		LinearLayout viewGroup = new LinearLayout(getContext());
		viewGroup.setOrientation(LinearLayout.VERTICAL);
		viewGroup.setBackgroundDrawable(DebugUtil.createDrawable());
		viewGroup.setLayoutParams(layoutParams);
		viewGroup.setPadding(10, 5, 10, 5);
		
		return viewGroup;
	}
	
	private void initFooter() {
		mFooterViewGroup = createLinearLayout();
		addView(mFooterViewGroup);
	}
	
	private void initHeader() {
		mHeaderViewGroup = createLinearLayout();
		addView(mHeaderViewGroup);
	}
	
	private void initListView() {
		// Height 0 with weight 1.0 makes the list stretch over whatever vertical space the header
		// and footer leave, so those two keep their natural height.
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0f);

		mListView = new CustomListView(getContext());
		mListView.setBackgroundDrawable(DebugUtil.createDrawable());
        mListView.setScrollingCacheEnabled(false);
		mListView.setPadding(3,3,3,3);
		mListView.setLayoutParams(layoutParams);
		mListView.setOnItemClickListener(this);
		mListView.setFastScrollEnabled(true);
		mListView.setItemHeight(50);
		mListView.setItemPadding(3,3,3,3);
		addView(mListView);
	}

	private void initSelectView() {
		mSelectView = new TextView(getContext());
		mSelectView.setGravity(Gravity.LEFT);
		mSelectView.setTextColor(Color.BLACK);
		mHeaderViewGroup.addView(mSelectView);
	}

	public void update() { }
}
