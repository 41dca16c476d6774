/*
 * Appends one yellow 10sp history line with the PlayData entry at num and the given value to
 * playlayout or playlayout2, chosen by index. Unlike the other log runnables it sets no start
 * flag, and it does nothing while PlayData is null.
 */
package debug;

import android.graphics.Color;
import android.widget.TextView;

class PlayLogRunnable implements Runnable {

    /**
     * このデバッグクラスのオーナーインスタンス
     */
    final Debug outer;

    /**
     * 番号
     */
    final int num;
    final int value;

    /**
     * コンストラクタ．
     * @param d 実行スレッドの宣言元．
     * @param num 数値．
     */
    PlayLogRunnable(Debug d, int num, int value) {
        this.outer = d;
        this.num = num;
        this.value = value;

    }

    @Override
    public void run() {
        if(outer.PlayData == null) return;

        TextView tv = new TextView(outer.mContext);
        tv.setText(new StringBuilder("履歴:")
                .append(outer.PlayData[num])
                .append("  数値:").append(value)
                .toString());
        tv.setTextColor(Color.YELLOW);
        tv.setTextSize(10f);
        // The split is inclusive: with 7 entries, 7/2 is 3, so indexes 0 to 3 go to playlayout and
        // 4 to 6 go to playlayout2.
        if(num <= outer.PlayData.length/2)
            outer.playlayout.addView(tv);
        else
            outer.playlayout2.addView(tv);
    }
}
