package util;

import android.content.DialogInterface;

import com.tellenix.ue0254.SlotMainActivity;

class ResMoveOkListener implements DialogInterface.OnClickListener {
    /**
     * OKを選択したとき
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sound 8902 (OK) is played under the mSysMng lock before the move task starts.
        synchronized (SlotMainActivity.smInstance.mSysMng) {
            SlotMainActivity.smInstance.mSysMng.sound.play(8902);
        }
        dialog.dismiss();
        // リソース移動実行
        csResMove.csResMoveTask.start(csResMove.m_strPath, csResMove.m_iChoiceResData);
    }
}
