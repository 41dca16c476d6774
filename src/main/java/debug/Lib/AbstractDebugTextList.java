/*
 * Stacks three parts below the inherited title row: a header box with a left-aligned selection
 * label, a weighted list, and a footer box. The private init methods run in a fixed order because
 * addView appends and initSelectView adds into mHeaderViewGroup, which initHeader must create
 * first. Taps on list rows reach the subclass's onItemClick. Subclasses can fill the protected
 * header and footer groups.
 */
package debug.Lib;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractDebugTextList
	extends AbstractDebugLayout
	implements AdapterView.OnItemClickListener
{
	protected LinearLayout mHeaderViewGroup = null;
	protected LinearLayout mFooterViewGroup = null;
	protected TextView mSelectView = null;
	protected CustomListView mListView = null;
	
	protected AbstractDebugTextList(Context context) {
		super(context);
		initHeader();
		initSelectView();
		initListView();
		initFooter();
	}
	
	/**
	 * Header and footer share this builder: full width, wrap-content height, 10-pixel margins,
	 * 10/5 padding.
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
		// A zero height with weight 1.0 gives the list all vertical space not taken by header and
		// footer.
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
}
