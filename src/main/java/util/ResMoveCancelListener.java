package util;

import android.content.DialogInterface;

class ResMoveCancelListener implements DialogInterface.OnClickListener {

    /**
     * @param dialog
     * @param which
     * [ダイアログ選択処理] ×ボタン or NOを選択したとき / リソース移動を許可しない
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel passes 8903, where the OK path sets 8902.
        csResMove.dismissDialog(dialog, 8903);
    }
}
