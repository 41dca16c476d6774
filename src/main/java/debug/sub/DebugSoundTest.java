/*
 * Builds a sound-test screen with a list of one row per sound id reported by the app's sound
 * manager, plus BGM, SE and Voice volume sliders in the footer. Tapping a row plays that id
 * through native code. Moving a slider reaches onVolumeChange, which maps the slider to a channel
 * number and forwards the value to native code.
 */
package debug.sub;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import debug.DebugRoot;
import debug.LOG;
import debug.Lib.AbstractDebugList;
import debug.Lib.TextListData;

import mlib.snd.SndMng;

/** アプリ専用：サウンドテスト */
public final class DebugSoundTest extends AbstractDebugList
{
	/**
	 * type is 0 for BGM, 1 for SE and 2 for Voice, as chosen in onVolumeChange.
	 */
	native void dispatchVolume(int type, int progress);

	native void playSound(int id);

	private DebugSoundTestVolume mBgm;
	private DebugSoundTestVolume mSe;
	private DebugSoundTestVolume mVoice;

	public DebugSoundTest(Context aContext)
	{
		super(aContext);
		setTitle("[ アプリ専用 ] サウンドテスト");
		initListView();
		initVolume();
	}

	private DebugSoundTestVolume createVolume(String aLabel)
	{
		final DebugSoundTestVolume ret = new DebugSoundTestVolume(this, getContext());
		ret.mLabel.setText(aLabel);

		return ret;
	}

	private SndMng getSndMng()
	{
		return DebugRoot.getActivity().getSysMng().sound;
	}

	private void initListView()
	{
		final int[] IDS = getSndMng().getSoundIds();

		for (int i = 0 ; i < IDS.length ; ++i)
		{
			// The id is both shown, padded to four digits (id 7 becomes "id : 0007"), and stored
			// as the row value that onItemClick plays.
			mListView.add(new TextListData(String.format("id : %1$04d", IDS[i]), IDS[i]));
		}
	}

	private void initVolume()
	{
		mBgm   = createVolume("BGM");
		mFooterViewGroup.addView(mBgm);
		mSe    = createVolume("SE");
		mFooterViewGroup.addView(mSe);
		mVoice = createVolume("Voice");
		mFooterViewGroup.addView(mVoice);
	}

	@Override
	public synchronized void onItemClick(AdapterView aAdapterView, View aView, int aPosition, long aId)
	{
		final TextListData d = (TextListData)mListView.getItem(aPosition);

		playSound(d.value);
		mSelectView.setText(d.text);
	}

	public synchronized void onVolumeChange(DebugSoundTestVolume aVolume, int aProgress)
	{
		// Compared by identity against the three sliders made in initVolume; any other instance is
		// ignored.
		if (mBgm == aVolume)
		{
			LOG.D("DebugSoundTest", "BGM:" + aProgress);
			dispatchVolume(0, aProgress);
		}
		else
			if (mSe == aVolume)
		{
			LOG.D("DebugSoundTest", "SE:" + aProgress);
			dispatchVolume(1, aProgress);
		}
		else
				if (mVoice == aVolume)
		{
			LOG.D("DebugSoundTest", "VOICE:" + aProgress);
			dispatchVolume(2, aProgress);
		}
	}
}
