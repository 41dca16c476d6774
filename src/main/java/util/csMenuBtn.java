/*
 * Creates the four menu image buttons (data, how-to, results, save) and places them in the
 * activity's main view group. Each button's array index doubles as the ID it passes to the native
 * click callback. The constructor and SetVisible both post their view work through the same
 * main-looper handler, so a SetVisible call made after construction on the same thread runs after
 * the buttons are added.
 */
package util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.tellenix.ue0254.R;
import com.tellenix.ue0254.SlotMainActivity;

import e.GameScreen;

import debug.LOG;

public class csMenuBtn {
	// 規定値を指定します。
	private static final int eMENU_BTN_SIZE_W = 304;
	private static final int eMENU_BTN_SIZE_H = 96;
	private static final int eMENU_BTN_SIZE_S_W = 192;
	private static final int eMENU_BTN_SIZE_S_H = 96;

	/**
	 * Static, so every construction overwrites it with the current activity instance.
	 */
	static SlotMainActivity mInstance;

	final csJniCustomBtn[] m_csCustomBtn;
	private Handler mHandler;

	/**
	 * These values are both array slots and button IDs, so the native side learns which button was
	 * tapped from the index alone.
	 */
	private static final int eMENU_DATA_VIEW = 0;
	private static final int eMENU_PLAY_HOWTO = 1;
	private static final int eMENU_RES_DATA = 2;
	private static final int eMENU_PLAY_SAVE = 3;

	private static final int eMENU_MAX_BTN = 4;

	/**
	 * コンストラクタです。
	 */
	public csMenuBtn() {
		mInstance = SlotMainActivity.smInstance;
		mHandler = new Handler(Looper.getMainLooper());
		
		// サイズセット
		m_csCustomBtn = new csJniCustomBtn[eMENU_MAX_BTN];
		// ID&イメージセット
		m_csCustomBtn[eMENU_DATA_VIEW] = new csJniCustomBtn(mInstance, R.drawable.btn_data, R.drawable.btn_data_ov, eMENU_DATA_VIEW);
		m_csCustomBtn[eMENU_PLAY_HOWTO] = new csJniCustomBtn(mInstance, R.drawable.btn_howto, R.drawable.btn_howto_ov, eMENU_PLAY_HOWTO);
		m_csCustomBtn[eMENU_RES_DATA] = new csJniCustomBtn(mInstance, R.drawable.btn_reslt, R.drawable.btn_reslt_ov, eMENU_RES_DATA);
		m_csCustomBtn[eMENU_PLAY_SAVE] = new csJniCustomBtn(mInstance, R.drawable.btn_save, R.drawable.btn_save_ov, eMENU_PLAY_SAVE);
		
		// ボタン生成
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams lp;

				// All four calls share the size constants and vary only the third and fourth
				// arguments, pairing 16 or 320 with 736 or 842. GameScreen.instance must exist
				// when this runs.
				lp = GameScreen.instance.buildLayoutParams(eMENU_BTN_SIZE_W, eMENU_BTN_SIZE_H, 16, 736, 0, 0, false);
				mInstance.mViewGroup.addView(m_csCustomBtn[eMENU_DATA_VIEW], lp);
				m_csCustomBtn[eMENU_DATA_VIEW].setVisibility(View.VISIBLE);

				lp = GameScreen.instance.buildLayoutParams(eMENU_BTN_SIZE_W, eMENU_BTN_SIZE_H, 320, 736, 0, 0, false);
				mInstance.mViewGroup.addView(m_csCustomBtn[eMENU_PLAY_HOWTO], lp);
				m_csCustomBtn[eMENU_PLAY_HOWTO].setVisibility(View.VISIBLE);

				lp = GameScreen.instance.buildLayoutParams(eMENU_BTN_SIZE_W, eMENU_BTN_SIZE_H, 16, 842, 0, 0, false);
				mInstance.mViewGroup.addView(m_csCustomBtn[eMENU_RES_DATA], lp);
				m_csCustomBtn[eMENU_RES_DATA].setVisibility(View.VISIBLE);

				lp = GameScreen.instance.buildLayoutParams(eMENU_BTN_SIZE_W, eMENU_BTN_SIZE_H, 320, 842, 0, 0, false);
				mInstance.mViewGroup.addView(m_csCustomBtn[eMENU_PLAY_SAVE], lp);
				m_csCustomBtn[eMENU_PLAY_SAVE].setVisibility(View.VISIBLE);
				LOG.D("", "ボタン生成完了");								
			}
		});
	}
	
	// ボタンの表示・非表示
	public void SetVisible(final boolean visible){
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (visible){
					for(int b = 0; b < m_csCustomBtn.length; b++){
						if (m_csCustomBtn[b] != null){
							m_csCustomBtn[b].setVisibility(View.VISIBLE);
						}
					}
				}else{
					for(int b = 0; b < m_csCustomBtn.length; b++){
						if (m_csCustomBtn[b] != null){
							// INVISIBLE hides the buttons but keeps their space in the layout,
							// unlike GONE.
							m_csCustomBtn[b].setVisibility(View.INVISIBLE);
						}
					}
				}
			}
		});
	}
}
