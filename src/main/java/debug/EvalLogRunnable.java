/*
 * Appends one white 10sp line showing the Evalution entry at num and the given value. Entries are
 * split between evalayout and evalayout2 by index, setting startEva or startEva2 to match, and
 * nothing happens while Evalution is null.
 */
package debug;

import android.graphics.Color;
import android.widget.TextView;

class EvalLogRunnable implements Runnable {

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
    EvalLogRunnable(Debug d, int num, int value) {
        this.outer = d;
        this.num = num;
        this.value = value;

    }

    @Override
    public void run() {
        if(outer.Evalution == null) return;

        TextView tv = new TextView(outer.mContext);
        tv.setText(new StringBuilder("評価:")
                .append(outer.Evalution[num])
                .append("  数値:").append(value)
                .toString());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(10f);
        // The test is inclusive: with 10 entries, 10/2 is 5, so indexes 0 to 5 go to evalayout and
        // 6 to 9 go to evalayout2.
        if(num <= outer.Evalution.length/2)
        {outer.evalayout.addView(tv);
            outer.startEva = true;}
        else
        {outer.evalayout2.addView(tv);
            outer.startEva2 = true;}
    }
}
