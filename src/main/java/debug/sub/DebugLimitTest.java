/*
 * Lists five limit-test actions and sends the tapped row's position, 0 to 4, to native code after
 * echoing the row text into the selection view.
 */
package debug.sub;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import debug.Lib.AbstractDebugList;
import debug.Lib.TextListData;

/** アプリ専用：限界値テスト */
public final class DebugLimitTest extends AbstractDebugList
{
	private native void dispatchData(int aIndex);

	public DebugLimitTest(Context context)
	{
		super(context);
		setTitle("[ アプリ専用 ] 限界値テスト");

		final String[] LIST = new String[] {
				"ゲームデータ最小値テスト",
				"トータルデータ最小値テスト",
				"ゲームデータ最大値テスト",
				"トータルデータ最大値テスト",
				"スランプグラフイベント最大値テスト"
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

		// The position follows list order, so "ゲームデータ最大値テスト" sends 2.
		dispatchData(aPosition);
	}
}
