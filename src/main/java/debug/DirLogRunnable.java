/*
 * Appends one cyan 10sp line, "達成演出 No:" followed by id, to the outer Debug's dirlayout and sets
 * startDir. It reads no table from Debug, so unlike the other log runnables it has no null guard.
 */
package debug;

import android.graphics.Color;
import android.widget.TextView;

class DirLogRunnable implements Runnable {

    /**
     * このデバッグクラスのオーナーインスタンス
     */
    final Debug outer;

    /**
     * 番号
     */
    final int id;


    /**
     * コンストラクタ．
     * @param d 実行スレッドの宣言元．
     * @param id 数値．
     */
    DirLogRunnable(Debug d, int id) {
        this.outer = d;
        this.id = id;

    }

    @Override
    public void run() {
        TextView tv = new TextView(outer.mContext);
        tv.setText(new StringBuilder("達成演出 No:")
                .append(id)
                .toString());
        tv.setTextColor(Color.CYAN);
        tv.setTextSize(10f);
        outer.dirlayout.addView(tv);
        outer.startDir = true;
    }
}
