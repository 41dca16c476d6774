/*
 * Builds an on-screen debug panel with two parts: a right-aligned top bar and a hidden main area.
 * The top bar holds a debug toggle, a pause toggle, a slow/fast-forward control and a game-count
 * toggle that starts hidden. The main area holds a menu list plus one sub-screen per debug
 * feature. isOpen, isPause and getProcNum expose the panel state as flags and a per-tick step
 * count. Menu rows map to mDebugList by index, so choosing a row shows the sub-screen at the same
 * position. A click on id 1878982657 reaches this class as each sub-screen's return listener and
 * restores the menu.
 */
package debug;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellenix.ue0254.SlotMainActivity;

import debug.Lib.AbstractDebugLayout;
import debug.Lib.AbstractDebugList;
import debug.Lib.CustomListView;
import debug.Lib.DebugUtil;
import debug.Lib.TextListData;
import debug.sub.DebugDir;
import debug.sub.DebugEndlessForce;
import debug.sub.DebugEventView;
import debug.sub.DebugExtra;
import debug.sub.DebugForce;
import debug.sub.DebugLamp;
import debug.sub.DebugLimitTest;
import debug.sub.DebugProd;
import debug.sub.DebugSelect;
import debug.sub.DebugSoundTest;
import debug.sub.Sdip;
import debug.sub.SdipCheckedChangeListener;

import java.util.ArrayList;

/**
 * Acts as listener for its own toggles, speed buttons, menu list and the Sdip screen, and
 * dispatches on the view ids assigned in init and createFrameSpeed; every view-event handler is
 * synchronized on this instance.
 */
public final class DebugRoot extends LinearLayout
		implements CompoundButton.OnCheckedChangeListener,
					AdapterView.OnItemClickListener ,View.OnClickListener,
					SdipCheckedChangeListener
{
	//===========================================================
	/** 定数:速度OFF. */
	private static final int SPEED_OFF	= 0;
	/** 定数:速度ON. */
	private static final int SPEED_ON	= 1;
	/** 定数:速度OFF色. */
	private static final int SPEED_OFF_COLOR = Color.argb(0xff, 0xff, 0xff, 0xff);

	/** 定数:速度ON色. */
	private static final int SPEED_ON_COLOR = Color.argb(0xff, 0x64, 0x64, 0xff);

	/** 定数:基本速度設定値. */
	private static final int BASE_SPEED_INDEX	= 3;

	/** 定数:バリデート用スイッチ. */
	public static final boolean VALIDATE	= false;

	/** 定数:基本速度. */
	private static final int BASE_SPEED = 8;

	/** 定数：速度テーブル. */
	private static final SpeedData[] SPEED_TBL = {
		new SpeedData(1, "1/8"),
		new SpeedData(2, "1/4"),
		new SpeedData(4, "1/2"),
		new SpeedData(8, " x1"),
		new SpeedData(16, " x2"),
		new SpeedData(32, " x4"),
		new SpeedData(64, " x8"),
	};

	/** 定数：サブトラクションの訂正値. */
	private static final int SUBTRACTION_NUM = 50;
	/** 定数：SDIPリストのマッピングテーブル. */
	private static final int[][] SDIP_LIST_MAPPING = {
		{2, 1},
		{4, 2},
	};
	//===========================================================
	/** レイアウト. */
	public	LinearLayout mTopLayout = null;
	/** メインレイアウト. */
	private LinearLayout mMainLayout = null;
	/** メニュー. */
	private LinearLayout mMenu = null;


	/** リストビュー. */
	private CustomListView mListView = null;

	/** デバッグリスト. */
	private ArrayList mDebugList = new ArrayList();


	/** ボタン:デバッグ機能. */
	private ToggleButtonEx mMainButton = null;
	/** ボタン:ポーズ. */
	private ToggleButtonEx mPauseButton = null;
	/** ボタン:総ゲーム値. */
	private ToggleButtonEx mTotalButton = null;
	/** フレームスピード. */
	private FrameSpeed mFrameSpeed = null;
	/** フレームスピードの状態. */
	private int mSpeedState = SPEED_OFF;
	/** スピード管理値. */
	private int mSpeed = BASE_SPEED_INDEX;
	/** フレームカウンター. */
	private int mFrameCounter = 0;

	/** デバッグ選択ビュー. */
	private DebugSelect mDebugSelect = null;
	/** デバッグ選択レイアウト. */
	private LinearLayout mDebugSelectLayout = null;

	/**
	 * コンストラクタ.
	 * @param context コンテキスト.
	 */
	public DebugRoot(final Context context) {
		super(context);
		// The whole view tree is built inside the constructor, so every layout and button field is
		// non-null once construction returns.
		init();
	}

	/**
	 * トグルボタンを生成し返す.
	 * @param text ボタンのテキスト.
	 * @param action ボタンのアクション.
	 * @return ボタンインスタンスを返す.
	 */
	private ToggleButtonEx createToggleButton(final String text, final int action) {
		ToggleButtonEx ret = new ToggleButtonEx(getContext());
		ret.mText.setText(text);
		ret.mText.setGravity(Gravity.CENTER);
		ret.mText.setTextColor(Color.BLACK);
		// The action id is set on the inner CompoundButton, because onCheckedChanged switches on
		// that button's id.
		ret.mToggle.setId(action);
		ret.mToggle.setOnCheckedChangeListener(this);

		return ret;
	}

	/**
	 * フレームスピードを生成し、返す.
	 * @return 作成したインスタンスを返す.
	 */
	private FrameSpeed createFrameSpeed() {
		FrameSpeed ret = new FrameSpeed(getContext());
		ret.mText.setText("スロー/早送り");
		ret.mText.setGravity(Gravity.CENTER);
		ret.mText.setTextColor(Color.BLACK);

		ret.mLeft.setText("<<");
		ret.mLeft.setOnClickListener(this);
		// These three ids are the ones onClick handles: the left button lowers the speed, the
		// centre one switches speed control on or off, and the right one raises the speed.
		ret.mLeft.setId(1878982660);
		// "[x1]" matches the starting index BASE_SPEED_INDEX, whose table text is " x1".
		ret.mSelect.setText("[x1]");
		ret.mSelect.setBackgroundColor(SPEED_OFF_COLOR);
		ret.mSelect.setOnClickListener(this);
		ret.mSelect.setId(1878982661);
		ret.mRight.setText(">>");
		ret.mRight.setOnClickListener(this);
		ret.mRight.setId(1878982662);

		return ret;
	}

	/**
	 * メニューを生成し、返す.
	 * @return 作成したインスタンスを返す.
	 */
	private LinearLayout createMenu() {
		LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		lp.setMargins(30,  0,  30,  0);

		LinearLayout ret = new LinearLayout(getContext());
		ret.setOrientation(LinearLayout.VERTICAL);

		ret.setBackgroundDrawable(DebugUtil.createDrawable());
		ret.setLayoutParams(lp);
		ret.setPadding(10, 10, 10, 10);

		TextView label = new TextView(getContext());
		label.setText("機能選択");
		label.setGravity(Gravity.CENTER);
		label.setTextColor(Color.BLACK);
		ret.addView(label);

		// mListView is first assigned here, so createMenu must run before anything reads
		// mListView, and after mDebugList is filled so that the rows exist.
		mListView = new CustomListView(getContext());
		mListView.setBackgroundDrawable(DebugUtil.createDrawable());
		mListView.setScrollingCacheEnabled(false);
		mListView.setPadding(3, 3, 3, 3);
		mListView.setOnItemClickListener(this);
		mListView.setItemHeight(50);
		mListView.setItemPadding(3, 3, 3, 3);

		// Adds one row per debug screen in list order, so a row's position equals its mDebugList
		// index, which onItemClick relies on.
		for (int i=0; i<mDebugList.size(); i++) {
			AbstractDebugLayout adl = (AbstractDebugLayout)mDebugList.get(i);
			mListView.add(new TextListData(adl.getTitle()));
		}
		ret.addView(mListView);

		return ret;
	}

	/**
	 * 初期化.
	 */
	private void init() {
		Context ctxt = getContext();
		setOrientation(LinearLayout.VERTICAL);

		mTopLayout = new LinearLayout(ctxt);
		mTopLayout.setGravity(Gravity.RIGHT);
		addView(mTopLayout);

		mMainButton = createToggleButton("デバッグ機能", 1878982658);
		mTopLayout.addView(mMainButton);

		mPauseButton = createToggleButton("一時停止", 1878982659);
		mTopLayout.addView(mPauseButton);

		mFrameSpeed = createFrameSpeed();
		mTopLayout.addView(mFrameSpeed);

		mTotalButton = createToggleButton("規定ゲーム数-50到達", 1878982664);
		// Stays hidden until the debug toggle is checked; onCheckedChanged shows and hides it.
		mTotalButton.setVisibility(View.GONE);
		mTopLayout.addView(mTotalButton);

		mMainLayout = new LinearLayout(ctxt);
		mMainLayout.setVisibility(View.GONE);
		addView(mMainLayout);

		// The top bar starts hidden and nothing in this class shows it again; the field is public,
		// so outside code can.
		mTopLayout.setVisibility(View.GONE);

		mDebugSelectLayout = new LinearLayout(ctxt);
		mDebugSelectLayout.setGravity(Gravity.LEFT);
		addView(mDebugSelectLayout);
		mDebugSelect = new DebugSelect(ctxt, this, mDebugSelectLayout);

		// This order fixes the menu row order and the row indices used by SDIP_LIST_MAPPING and
		// the disabled row below: row 1 is DebugDir and row 2 is DebugLamp. The value returned by
		// setListener is what gets stored, and the AbstractDebugLayout casts later require it to
		// be that layout.
		mDebugList.add(new Sdip(ctxt).setListener(this));
		mDebugList.add(new DebugDir(ctxt));
		mDebugList.add(new DebugLamp(ctxt));
		mDebugList.add(new DebugSoundTest(ctxt));
		mDebugList.add(new DebugForce(ctxt));
		mDebugList.add(new DebugEndlessForce(ctxt));
		mDebugList.add(new DebugProd(ctxt));
		mDebugList.add(new DebugExtra(ctxt));
		mDebugList.add(new DebugLimitTest(ctxt));
		mDebugList.add(new DebugEventView(ctxt));

		// Each sub-screen is added hidden and gets this as its return listener, so its return
		// click lands in onClick.
		for (int i=0; i<mDebugList.size(); i++) {
			AbstractDebugLayout adl = (AbstractDebugLayout)mDebugList.get(i);
			mMainLayout.addView(adl);
			adl.setVisibility(View.GONE);
			adl.setReturnListener(this);
		}

		// Added after the sub-screens, so the menu follows them in mMainLayout's child order and
		// starts as the only visible child.
		mMenu = createMenu();
		mMainLayout.addView(mMenu);
		mMenu.setVisibility(View.VISIBLE);

		// Row 1 (DebugDir) starts unselectable; only an SDIP change with key 2 can re-enable it,
		// through onCheckedChanged(int, boolean).
		TextListData tld = (TextListData)mListView.getItem(1);
		tld.setSelectable(false);
	}

	/**
	 * 速度管理.
	 * @param idx インデックス番号.
	 */
	private void updateSpeed(final int idx) {
		mSpeed = idx;

		// The index wraps in both directions: -1 becomes 6, so "<<" at 1/8 jumps to x8, and 7
		// becomes 0, so ">>" at x8 jumps to 1/8.
		if (0 > mSpeed) {
			mSpeed = SPEED_TBL.length - 1;
		} else if (SPEED_TBL.length <= mSpeed) {
			mSpeed = 0;
		}
		mFrameSpeed.mSelect.setText(SPEED_TBL[mSpeed].text);
	}

	//===========================================================
	/**
	 * スレッド処理実行回数を取得.
	 * @return 実行回数を返す.
	 */
	public int getProcNum() {
		// While speed control is off, each call returns one step whatever mSpeed holds.
		if (SPEED_OFF == mSpeedState) {
			return 1;
		}
		// Slow speeds accumulate into mFrameCounter. At 1/4 (value 2) the counter goes 2, 4, 6, 8,
		// so the calls return 0, 0, 0 and then 1 and the counter resets, giving one step every
		// four calls.
		if (BASE_SPEED > SPEED_TBL[mSpeed].value) {
			mFrameCounter += SPEED_TBL[mSpeed].value;
			if (BASE_SPEED <= mFrameCounter) {
				mFrameCounter = 0;
				return 1;
			}
			return 0;
		} else if (BASE_SPEED < SPEED_TBL[mSpeed].value) {
			return SPEED_TBL[mSpeed].value / BASE_SPEED;
		}
		return 1;
	}

	/**
	 * デバッグ起動中判定.
	 * @return true の場合、起動中
	 */
	public boolean isOpen() {
		// Reads the toggle directly, so the result always follows the UI state with no separate
		// flag.
		return mMainButton.mToggle.isChecked();
	}

	/**
	 * 一時停止中判定.
	 * @return true の場合、一時停止中
	 */
	public boolean isPause() {
		return mPauseButton.mToggle.isChecked();
	}

	//===========================================================
	/**
	 * SDIPリスナ.
	 * @param key キー.
	 * @param isChecked チェック状況.
	 */
	@Override
	public void onCheckedChanged(int key, boolean isChecked) {
		// Only keys 2 and 4 have an effect: key 2 sets row 1 selectable and key 4 sets row 2. Any
		// other key changes nothing but still triggers the redraw.
		for (int i=0; i<SDIP_LIST_MAPPING.length; i++) {
			if (key == SDIP_LIST_MAPPING[i][0]) {
				TextListData tld = (TextListData)mListView.getItem(SDIP_LIST_MAPPING[i][1]);
				tld.setSelectable(isChecked);
			}
		}
		// Redraws the rows so that a changed selectable state shows at once.
		mListView.invalidateViews();
	}
	//===========================================================
	/**
	 * チェック状態変更リスナ.
	 * @param button ボタンインスタンス.
	 * @param isChecked チェック状態.
	 */
	@Override
	synchronized public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
		switch (button.getId()) {
		// Opening shows mMainLayout, enables the activity's dispatcher, calls update on every
		// AbstractDebugList sub-screen and shows mTotalButton. Closing disables the dispatcher and
		// hides the button again.
		case 1878982658:
			// デバッグ画面表示
			mMainLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			if (isChecked) {
				getActivity().mSysMng.dispatcher.setEnabled(true);
				for (int i=0; i<mDebugList.size(); i++) {
					if (mDebugList.get(i) instanceof AbstractDebugList) {
						AbstractDebugList ll = (AbstractDebugList)mDebugList.get(i);
						if (null != ll) {
							ll.update();
						}
					}
				}
				mTotalButton.setVisibility(View.VISIBLE);
			} else {
				// クローズ時
				getActivity().mSysMng.dispatcher.setEnabled(false);
				mTotalButton.setVisibility(View.GONE);
			}
			break;
		// Hands the checked state and 50 (SUBTRACTION_NUM) to the native dispatchData; the button
		// label names reaching the set game count minus 50.
		case 1878982664:
			// 総ゲーム数を変更する
			dispatchData(isChecked, SUBTRACTION_NUM);
		default:
			break;
		}

		// Every checked change, including pause toggles, blocks the calling thread for 50 ms while
		// it holds this instance's lock.
		try {
			Thread.sleep(50);
		} catch (Exception e) {
		}
	}

	/**
	 * クリックリスナ.
	 * @param v Viewインスタンス.
	 */
	@Override
	synchronized public void onClick(final View v) {
		int num = v.getId();
		switch (num) {
		case 1878982660:
			// 速度を下げる
			updateSpeed(mSpeed - 1);
			break;
		// Turning speed control off also resets the index to x1, so the next enable starts at
		// normal speed.
		case 1878982661:
			// 速度変更の有効/無効を切り替える
			if (SPEED_OFF == mSpeedState) {
				mSpeedState = SPEED_ON;
				mFrameSpeed.mSelect.setBackgroundColor(SPEED_ON_COLOR);
			} else {
				mSpeedState = SPEED_OFF;
				mFrameSpeed.mSelect.setBackgroundColor(SPEED_OFF_COLOR);
				updateSpeed(BASE_SPEED_INDEX);
			}	
			break;
		case 1878982662:
			// 速度を上げる
			updateSpeed(mSpeed + 1);
			break;
		// Shows the menu and hides every sub-screen, not only the one that was open.
		case 1878982657:
			// メニュー画面に戻る
			mMenu.setVisibility(View.VISIBLE);
			for (int i=0; i<mDebugList.size(); i++) {
				AbstractDebugLayout al = (AbstractDebugLayout)mDebugList.get(i);
				al.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * アイテムクリックリスナ.
	 * @param parent Adapterインスタンス.
	 * @param view Viewインスタンス.
	 * @param position ポジション番号.
	 * @param id ID.
	 */
	@Override
	synchronized public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes both the list rows and mDebugList. A tap on an unselectable row returns
		// early and leaves the menu visible.
		TextListData tld = (TextListData)mListView.getItem(position);
		if (! tld.getSelectable()) {
			return;
		}

		mMenu.setVisibility(View.GONE);
		AbstractDebugLayout adl = (AbstractDebugLayout)mDebugList.get(position);
		adl.setVisibility(View.VISIBLE);
	}

	/**
	 *
	 * @return Activityインスタンスを返す。
	 */
	public static SlotMainActivity getActivity() {
		// Returns SlotMainActivity's static smInstance; the debug toggle handler dereferences it,
		// so it must be set before that toggle is used.
		return SlotMainActivity.smInstance;
	}

	/**
	 * 総ゲーム数更新処理.
	 * @param flag 切り替えフラグ.
	 * @param num 減算コマンド.
	 */
	private native void dispatchData(boolean flag, int num);
}
