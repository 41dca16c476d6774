package sys;

import android.view.View;

/**
 * Click callback of a ButtonView and of the GameDialog buttons.
 */
public interface ClickListener {
	public void ClickEvent(View v);
}
