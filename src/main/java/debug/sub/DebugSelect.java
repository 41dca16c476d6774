/*
 * Adds a single toggle to a caller-supplied layout that shows or hides the debug root's top
 * layout, and offers a static way to show or hide that caller layout from any thread. The layout
 * is held in a static field that each constructor overwrites, so the latest instance wins, and
 * debugSelectVisible does nothing until one has been built.
 */
package debug.sub;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import debug.DebugRoot;
import debug.ToggleButtonEx;

public final class DebugSelect extends LinearLayout implements CompoundButton.OnCheckedChangeListener
{
	static LinearLayout mDebugSelectLayout;

	private ToggleButtonEx mDebugSelectButton = null;
	private DebugRoot mInstance = null;

	public DebugSelect(Context aContext, DebugRoot aInstance, LinearLayout aLinerLayout)
	{
		super(aContext);
		mInstance = aInstance;
		// Must be set before init(), which adds the toggle to this same layout.
		DebugSelect.mDebugSelectLayout = aLinerLayout;
		init();
	}

	private ToggleButtonEx createToggleButton(String aLabel, int id)
	{
		ToggleButtonEx res = new ToggleButtonEx(getContext());
		res.mText.setText(aLabel);
		res.mText.setGravity(Gravity.CENTER);
		res.mText.setTextColor(Color.BLACK);
		res.mToggle.setId(id);

		res.mToggle.setOnCheckedChangeListener(this);

		return res;
	}

	/**
	 * Posts to the main looper so the visibility change runs on the UI thread even when called
	 * from another thread.
	 */
	public static void debugSelectVisible(final boolean visible){
		(new Handler(Looper.getMainLooper())).post(new Runnable() {
			@Override
			public void run() {
				if( DebugSelect.mDebugSelectLayout != null ) {
					DebugSelect.mDebugSelectLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
				}
			}
		});
	}

	private void init()
	{
		mDebugSelectButton = createToggleButton("デバッグON/OFF", 0x6FFF0007);
		mDebugSelectLayout.addView(mDebugSelectButton);
	}

	@Override
	public synchronized void onCheckedChanged(CompoundButton aButtonView, boolean aIsChecked)
	{
		// Only the id given in init() toggles the top layout: checked shows it, and unchecked uses
		// GONE so it takes no space.
		if (aButtonView.getId() == 0x6FFF0007)
		{
			mInstance.mTopLayout.setVisibility((aIsChecked == true) ? View.VISIBLE : View.GONE);
		}
		try
		{
			Thread.sleep(50);
		}
		catch (final Exception e)
		{

		}
	}
}
