/*
 * Builds one labeled volume row, with a label and a progress readout stacked on the left and a
 * seek bar taking the rest of the width. The bar starts at 100 to match the "100/100" readout.
 * Every progress change updates the readout and reports the new value to the owning sound test.
 */
package debug.sub;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import debug.Lib.DebugUtil;

final class DebugSoundTestVolume extends LinearLayout implements SeekBar.OnSeekBarChangeListener
{
	final DebugSoundTest owner;

	public final TextView mLabel;
	public final TextView mNum;
	public final SeekBar mBar;

	public DebugSoundTestVolume(DebugSoundTest aOwner, Context aContext)
	{
		super(aContext);

		owner = aOwner;

		setBackgroundDrawable(DebugUtil.createDrawable());
		setPadding(5, 5, 5, 5);

		// Weight 1 here against weight 4 on the seek bar gives the text column one fifth of the
		// row width.
		final LayoutParams param = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);

		final LinearLayout layout = new LinearLayout(aContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(param);
			addView(layout);

		mLabel = createTextView();
			layout.addView(mLabel);
		mNum = createTextView();
		// Halves the default text size, in pixels, so the readout sits smaller under the label.
		mNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNum.getTextSize() * 0.5f);
		mNum.setText("100/100");
			layout.addView(mNum);

		mBar = createSeekBar();
			addView(mBar);
	}

	private SeekBar createSeekBar()
	{
		final LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 4f);
		param.setMargins(0, 0, 5, 0);

		final SeekBar ret = new SeekBar(getContext());
		ret.setLayoutParams(param);
		// Set before the listener is attached, so this starting value is not reported to the
		// owner.
		ret.setProgress(100);
		ret.setOnSeekBarChangeListener(this);

		return ret;
	}

	private TextView createTextView()
	{
		final TextView ret = new TextView(getContext());
		ret.setTextColor(Color.BLACK);
		ret.setGravity(Gravity.CENTER);

		return ret;
	}

	@Override
	public synchronized void onProgressChanged(SeekBar aSeekBar, int aProgress, boolean aFromUser)
	{
		// The flag is not checked, so both user drags and programmatic changes reach the owner.
		mNum.setText(aProgress + "/100");
		owner.onVolumeChange(this, aProgress);
	}

	@Override
	public synchronized void onStartTrackingTouch(SeekBar seekBar)
	{

	}

	@Override
	public synchronized void onStopTrackingTouch(SeekBar seekBar)
	{

	}
}
