package debug.sub;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import debug.Lib.AbstractDebugList;
import debug.Lib.TextListData;

import e.GameScreen;

/** アプリ専用： イベントビュー表示 */
public final class DebugEventView extends AbstractDebugList
{
	public DebugEventView(Context context)
	{
		super(context);
		setTitle("[ アプリ専用 ] イベントビュー表示");

		final String[] LIST = new String[] {
				"イベントビュー表示",
		};

		for (int i = 0; i < LIST.length; i++)
		{
			mListView.add(new TextListData(LIST[i]));
		}
	}

	@Override
	public synchronized void onItemClick(AdapterView aAdapterView, View aView, int aPosition, long aId)
	{
		final TextListData data = (TextListData)mListView.getItem(aPosition);

		mSelectView.setText(data.text);

		// The game is paused before the pending kind is set and the event opened. The list has one
		// entry, so any click runs this sequence.
		GameScreen.instance.pauseGame();
		GameScreen.instance.setPendingKind(2);
		GameScreen.instance.openEvent();
	}
}
