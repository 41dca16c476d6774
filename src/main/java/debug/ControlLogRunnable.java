/*
 * Appends one yellow 10sp line, "制御:" followed by the outer Debug's Control entry at index num, to
 * its conlayout and then sets startCon.
 */
package debug;

import android.graphics.Color;
import android.widget.TextView;

class ControlLogRunnable implements Runnable {

    /**
     * このデバッグクラスのオーナーインスタンス
     */
    final Debug outer;

    /**
     * 番号
     */
    final int num;

    /**
     * コンストラクタ．
     * @param d 実行スレッドの宣言元．
     * @param num 数値．
     */
    ControlLogRunnable(Debug d, int num) {
        this.outer = d;
        this.num = num;
    }

    @Override
    public void run() {
        // Returning before the view is built leaves both conlayout and startCon untouched while no
        // Control table exists.
        if(outer.Control == null) return;

        TextView tv = new TextView(outer.mContext);
        tv.setText(new StringBuilder("制御:")
                .append(outer.Control[num])
                .toString());
        tv.setTextColor(Color.YELLOW);
        tv.setTextSize(10f);
        outer.conlayout.addView(tv);
        outer.startCon = true;
    }
}
