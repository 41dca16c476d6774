package util;

import android.content.DialogInterface;

import com.tellenix.ue0254.SlotMainActivity;

class ResMoveOkListener implements DialogInterface.OnClickListener {
    /**
     * OKを選択したとき
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // State 8902 is set under the mSysMng lock before the move task starts.
        synchronized (SlotMainActivity.smInstance.mSysMng) {
            SlotMainActivity.smInstance.mSysMng.actState.set(8902);
        }
        dialog.dismiss();
        // リソース移動実行
        csResMove.csResMoveTask.start(csResMove.m_strPath, csResMove.m_iChoiceResData);
    }
}
