package debug.Lib;

import android.content.Context;
import android.view.View;

/**
 * One row of a CustomAdapter: builds its own row view and binds itself to it.
 */
public interface ListItem
{
	public View createView(Context context);

	public View setupData(View view, LayoutData data);
}
