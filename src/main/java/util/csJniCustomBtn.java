package util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

/**
 * Image button that shows the pressed image while touched and reports its button ID to native code
 * on release.
 */
public final class csJniCustomBtn extends ImageView implements OnTouchListener {
	private int m_iResId;
	private int m_iResOvId;
	private int m_iBtnId;

	/** ボタンタッチXY */
	public float TouchX = 0.0f;
	public float TouchY = 0.0f;

	/**
	 * コンストラクタ
	 * 描画情報をクラス内部に設定
	 * @param context
	 * ボタンを生成するスレットのコンテキスト
	 * @param id
	 * 押下状態にしないボタン画像のリソースID
	 * @param ovId
	 * 押下状態にするボタン画像
	 * @param btnId
	 * リスナーの通知受け取り側では、ユニークなボタンIDを設定する。
	 */
	public csJniCustomBtn(Context context, int id, int ovId, int btnId) {
		super(context);
		this.m_iResId = id;
		this.m_iResOvId = ovId;
		this.m_iBtnId = btnId;
		this.setImageResource(m_iResId);
		this.setOnTouchListener(this);
	}

	/**
	 * ＪＮＩコールバックメソッド
	 * @param btnTouchId
	 * どのボタンが選択されたかを返す
	 */
	private native void dispatchClick(int btnTouchId);

	/**
	 * @param v
	 * 自ボタン情報がさされる
	 * @param event
	 * タッチイベント
	 * イベントハンドラ
	 * 要件：
	 * ・ボタンを押して、移動しても、上げた場所が同じであればボタンをタッチしたことにする。
	 * 条件：
	 * ・移動距離は絶対値であること(マイナス禁止)
	 * ・タッチX、Y座標は絶対座標
	 * ・移動しただけではイベントは発生させない。
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.setImageResource(m_iResOvId);
			this.TouchX = event.getX();
			this.TouchY = event.getY();
			break;

		case MotionEvent.ACTION_UP:
			this.setImageResource(m_iResId);
			// The release counts as a click only if it is under 86 px from the press on both axes.
			// From (10,10), an up at (90,95) clicks, but one at (10,96) does not.
			if ((Math.abs(event.getX() - TouchX) < 86.0f) && (Math.abs(event.getY() - TouchY) < 86.0f)) // 動いただけではイベントは発生させない
			{
				dispatchClick(m_iBtnId);
			}
			break;

		// Restores the normal image without sending a click.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			this.setImageResource(m_iResId);
			break;
		}
		// Always consumes the event, so the UP for the same gesture reaches this listener.
		return true;
	}
}
