/*
 * Shows a debug list of forced outcomes, a "なし" row followed by entries numbered 0 through 28, and
 * passes the tapped row's position to native code. The constructor fills the inherited list once.
 * Each click echoes the row text into the inherited selection view before dispatching, so the
 * value sent is the position in the list, not the printed number.
 */
package debug.sub;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import debug.Lib.AbstractDebugList;
import debug.Lib.TextListData;

/** アプリ専用： 強制役 */
public final class DebugForce extends AbstractDebugList
{
	/**
	 * Implemented in native code and receives the raw list position.
	 */
	private native void dispatchData(int aIndex);

	public DebugForce(Context aContext)
	{
		super(aContext);
		setTitle("[ アプリ専用 ] 強制役");

		final String[] LIST = new String[] {
				"なし",
				" 0: リプレイ",
				" 1: 押し順ベル",
				" 2: スイカ",
				" 3: 弱チェリー",
				" 4: 強チェリー",
				" 5: 中段チェリー",
				" 6: チャンス目",
				" 7: 魔女の結界",
				" 8: キュウべえチャレンジ",
				" 9: ビッグボーナス",
				"10: 赤７中段揃い",
				"11: 赤７クロスダウン揃い",
				"12: エピソード【さやか・マミ・杏子】",
				"13: エピソード【ほむら】",
				"14: 裏ボーナス",
				"15: ロングフリーズ",
				"16: マギカラッシュ",
				"17: マギカクエスト",
				"18: ワルプルギスの夜",
				"19: まどかマス(王国専用)",
				"20: 杏子マス(王国専用)",
				"21: ほむらマス(王国専用)",
				"22: マギカクエストLVMAX(王国専用)",
				"23: ワルプルギスの夜最高継続率(王国専用)",
				"24: 上乗せ200G(王国専用)",
				"25: はずれ(王国専用)",
				"26: RT移行リプレイ(王国専用)",
				"27: BB中ベル(王国専用)",
				"28: ARTストック99(王国専用)"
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

		// The "なし" row takes position 0, so label n is sent as n + 1; "28: ARTストック99(王国専用)" sends
		// 29.
		dispatchData(aPosition);
	}
}
