/*
 * Shows the SDip switch screen, a list of forty labeled rows each with a checkbox, and keeps their
 * on/off states in a byte array with one slot per label. A checkbox change lands in
 * onCheckedChanged, which updates that slot, notifies an optional listener with the index and
 * state, and sends the whole array to native code. Rows 2 and 4 are marked selectable, which
 * setupData shows as a different background color.
 */
package debug.sub;

import android.content.Context;
import android.widget.CompoundButton;

import debug.Lib.AbstractDebugLayout;
import debug.Lib.CustomListView;
import debug.Lib.DebugUtil;

public final class Sdip extends AbstractDebugLayout implements CompoundButton.OnCheckedChangeListener
{
	private CustomListView mListView = null;
	private byte[] mDispatchData = null;
	private SdipCheckedChangeListener mCheckedChangeListener = null;

	private native void dispatchData(byte[] aData);

	public Sdip(Context context)
	{
		super(context);
		setTitle("[ 実機移植 ] SDip");

		int baseIndex = 0;
		String[] sdiptext = {
				"Debug Disp",
				"Disp RxCmd Log",
				"Select Dir",
				"Sound Test Mode (Next Boot)",
				"Sound Info",
				"Disp Performance Meter",
				"Debug Disp (only IDLE)",
				"Guide Menu OFF",
				"TestMode",
				"LED Log",
				"Disp RxCmd Nama",
				"Yakumono Log",
				"No Demo (Capture Mode)",
				"Capture Mode",
				"Picture Stop",
				"Anm Info",
				"Disp Main Info",
				"Disp Game Info",
				"Thermo Log",
				"Disp ANMOBJ Info",
				"Exception Log",
				"Volume Setting",
				"RAM Error Test",
				"Disp Error List",
				"Fuka Test",
				"Randam Lot",
				"Lot Log",
				"Disp Performance Graph",
				"Select Dir (BET)",
				"ReelWindowTrue",
				"FrameSkip Mode",
				"NaviFreeMode",
				"Ram Clear(Next Boot)",
				"No Use",
				"Disp QR Info",
				"No Use",
				"No Use",
				"CartridgeCheck Stop",
				"GTB Info",
				"DBG GmInfo PosMv",
		};

		mListView = new CustomListView(context);
		mListView.setBackgroundDrawable(DebugUtil.createDrawable());
		mListView.setScrollingCacheEnabled(false);
		mListView.setPadding(3, 3, 3, 3);
		mListView.setItemHeight(50);
		mListView.setItemPadding(3, 3, 3, 3);
		addView(mListView);

		// Sized to the label count, so a checkbox index outside 0 to length - 1 would not fit.
		mDispatchData = new byte[sdiptext.length];

		for (int i = 0; i < sdiptext.length; i++)
		{
			// baseIndex is 0, so row i gets id i. The row view later adds 0x6FFFA000 to it for its
			// checkbox id, and onCheckedChanged subtracts the offset again.
			mListView.add(new SdipListData().setText(sdiptext[i]).setId(i + baseIndex).setOnCheckedChangeListener(this));
			mDispatchData[i] = 0;
		}

		int[]          opentionPos = {2, 4};
		for (int i = 0; i < opentionPos.length; i++)
		{
			((SdipListData)mListView.getItem(opentionPos[i])).setSelectable(true);
		}
	}

	@Override
	public synchronized void onCheckedChanged(CompoundButton aButtonView, boolean aIsChecked)
	{
		// Reverses the offset the row view adds to the checkbox id; for row 3 the checkbox id is
		// 0x6FFFA003, giving index 3.
		final int index = aButtonView.getId() - 0x6FFFA000;

		mDispatchData[index] = (byte)(aIsChecked ? 1 : 0);

		if (mCheckedChangeListener != null)
		{
			mCheckedChangeListener.onCheckedChanged(index, aIsChecked);
		}

		// The full array is sent on every change, so native code sees all switch states, not just
		// the one that changed.
		dispatchData(mDispatchData);
	}

	/**
	 * Returns this so it can be chained after the constructor.
	 */
	public Sdip setListener(SdipCheckedChangeListener aListener)
	{
		mCheckedChangeListener = aListener;
		return this;
	}
}
