/*
 * Hosts the slot game. onCreate records smInstance, then either runs CreateAppli or asks for
 * storage permission, and a grant leads back to CreateAppli. When the download reports completion
 * through uk_DLfinish or onActivityResult, startApp builds the SysMng, adds the view group, news
 * and debug views, and starts mainThread only if the device check passes. Lifecycle, back-key and
 * touch callbacks go to mSysMng under its lock and to mThread when it exists. Static setters fill
 * fields that UIThread reads for its debug text.
 */
package com.tellenix.ue0254;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.Helpers;

import debug.DebugRoot;
import debug.LOG;

import app.sdk.config.DebugFlags;

import e.GameScreen;

import devicecheck.DeviceChecker;

import mlib.snd.SndMng;
import mlib.sys.SysMng;

import lordetro.uk_SystemModule;

import util.JniBridge;
import util.PermissionCheck;
import util.TitleNewsView;

public final class SlotMainActivity extends Activity {

/*==============================================================================
 定数宣言
==============================================================================*/

	private static final boolean IS_ADDON = false;	/* アドオンフラグ */
	private static final boolean IS_FPS_DISP = false;  /* FPS表示 */
	private static final boolean IS_SKIP_DOWNLOAD = false;


	private static final boolean IS_DIR_DISP = false;

	public static final int RES_TYPE = 1;

	private final boolean FRAME_SKIP_FLG = true;
	/* 再生時のフレームスキップ処理 */

	public static final float SCREEN_WIDTH640 = 640;
	public static final float SCREEN_HEIGHT960 = 960;

	/* オリジナル画面サイズ */
	public static final float SCREEN_WIDTH320 = 320;
	public static final float SCREEN_HEIGHT480 = 480;
	/* オリジナル画像サイズ */
	private static final int SET_FPS = 60;

	private static final boolean IS_RECODE_MEMORY_SIZE = true;
	
/*==============================================================================
 変数宣言 ／ フィールドメンバ
==============================================================================*/

	// メインアクティビティのインスタンス
	public static SlotMainActivity smInstance;		

	/**
	 * Null until startApp builds it. mainResume, mainSuspend, onBackPressed and getSndMng return
	 * early on null, and state changes lock on this object.
	 */
	public SysMng mSysMng = null;					// システム管理クラスのインスタンス
	private mainThread mThread = null;			// メインスレッド
	/**
	 * GLErrorThread clears this to null once its OK handler has reset the draw error data.
	 */
	Thread mErrorThread = null;					// エラーダイアログ表示用スレッド
	public RelativeLayout mViewGroup = null;		// このActivityのViewGroupインスタンス
	TextView mFpsView = null;						// フレーレート表示用
	
	public PackageInfo mPackageInfo = null;		// バージョン管理
	
	private String mResFileName = null;					// ダウンロードしたobbファイル名
	/**
	 * Set by uk_DLfinish, and by onActivityResult just before startApp. chkKeyLock and
	 * LordetroResume resume the game only once it is true.
	 */
	private boolean isDlFinished = false;		// DL完了か

	private boolean isSecurityErrEnd = false;

	boolean mIsLoadFlag = false;		// ネイティブライブラリのロード成功フラグ
	boolean isKeyLocked = false;		// KeyLock状態か
	
	
	// ダウンロード進捗表示用View
	public TitleNewsView newsView = null;
	
	/**
	 * onActivityResult treats a result with this code separately. Any other request code is
	 * handled as the download result.
	 */
	public int mRequestCode = 501;
	public boolean mResMoveFlg = false;
	/**
	 * Overwritten by CustomDialogThread.run each time one of the CustomDialog methods shows a
	 * dialog.
	 */
	public AlertDialog resMoveCustomDialog = null;

	// デバッグモジュールインスタンス
	DebugRoot mDebugView = null;							// デバッグ情報を表示するクラスのインスタンス
	TextView mDebugTextView = null;	

	// static
	static int mDirGrpNum;
	/**
	 * These statics, together with mDirGrpNum above, are written by the static setters and read by
	 * UIThread. UIThread resets an index at or past its table's length to 0.
	 */
	static int mStage;
	static int mDirNoNum;
	static int mTrg;

/*==============================================================================
定義 ／ 内部関数
==============================================================================*/

	/**
	 * バージョン名を数値に変換して返す
	 */
	public static int GetversionName() {
		// Requires versionName to have at least three dot-separated parts; extra parts are ignored
		// and fewer throw. Example: "1.2.3" gives parts 1, 2 and 3, and the result 1<<24 | 2<<16 |
		// 3 = 16908291.
		String[] versionName = smInstance.mPackageInfo.versionName.split("\\.");
		int[] version = new int[3];
		char[] chars = null;
		for (int i = 0; i < 3; i++) {
			chars = versionName[i].toCharArray();
			int digit = 1;
			version[i] = 0;
			for (int j = chars.length - 1; j >= 0; j--) {
				// Characters that are not digits are skipped without moving the place value, so
				// "12b" reads as 12.
				int num = chars[j] - '0';
				// 数字の時
				if ( num>=0 && num<=9) {
					version[i] += num * digit;
					digit *= 10;
				}
			}
		}
		// The fields stay separate only while the second part is below 256 and the third below
		// 65536. The first part fills bits 24 and up.
		int versionCode = (version[0] << 24) | (version[1] << 16) | (version[2]);
		return versionCode;
	}
	
	/**
	 * FPS表示領域を設定
	 */
	private void Set_Fps() {
		// ディスプレイサイズを取得
		Display disp = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		mFpsView = new TextView(this);	// 生成
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		params.leftMargin = 5;				// 左下に
		// Places the FPS text 70 pixels above the bottom of the default display.
		params.topMargin = disp.getHeight()-50-20;
		mFpsView.setLayoutParams(params);	// view設定
		

		mViewGroup.addView(mFpsView);		// このactivityのviewに表示ビューを反映


		mSysMng.draw.showFps = true;	// Fps計測開始
	}
	
	/**
	 * KeyLock状態か否かを判断
	 */
	final boolean chkKeyLock() {
		// KeyLock状態を取得
		KeyguardManager km = (KeyguardManager) this.getSystemService(this.KEYGUARD_SERVICE); 
		boolean res = km.inKeyguardRestrictedInputMode();
		
		// Resumes the game only when the screen is not locked and the download has finished. The
		// lock state is returned either way.
		if (!res && isDlFinished) {
			mainResume();
		}
		
		return res;
	}

	/**
	 * ダウンロード進捗表示用画面レイアウト作成
	 */
	private void createNewsLayout() {
		newsView = new TitleNewsView(this);
		mViewGroup.addView(newsView.getLayout());
	}
	
	

/*==============================================================================
定義 ／ 外部インタフェース型関数
==============================================================================*/

	public SlotMainActivity() {}

	/**
	 * インスタンス取得
	 */
	public static SlotMainActivity getInstance() { return smInstance; }

	/**
	 * 終了処理
	 * */
	public static void quit() {
		// インスタンスの破棄
		if (smInstance != null) {
			smInstance.finish();
		}
		// The process is killed right after finish is requested, so the activity's later lifecycle
		// callbacks may not run.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void setDirGrpNum(int dirNum){
		mDirGrpNum = dirNum;
	}

	public static void setTrgState(int trg){
		mTrg = trg;
	}

	public static void setDispStage(int stage){
		mStage = stage;
	}

	public static void setMGetDirNoNum(int num){
		mDirNoNum = num;
	}

	public void Addon_ErrorDialog(String title, String message) {
		Thread dialog = new ErrorThread(this, title, message);
		// runOnUiThread only invokes the dialog's run on the UI thread; the Thread itself is never
		// started.
		runOnUiThread( dialog );
	}

	/**
	 * ゲーム起動時の初期化
	 */
	public void CreateAppli() {
		try {
			LOG.D("SlotMainActivity", "CreateAppli");
			// 実行中のApplicationのバージョンを取得
			PackageManager packageManager = getPackageManager();
			try{
				// A failure here leaves mPackageInfo null, and GetversionName then throws on it.
				mPackageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
			} catch (Exception e) {
			}

			// obbファイル名の取得
			mResFileName = Helpers.getExpansionAPKFileName(
					this, true, MyDownloaderService.latestVerCode);
			LOG.D("obbPath", "mResFileName:" + Environment.getExternalStorageDirectory().getPath() + "/" + mResFileName);

			getExternalFilesDir(null);
			// onCreate sets smInstance before this is reached, so the module is started with this
			// activity.
			uk_SystemModule.getInstance().start(smInstance);

			// スリープさせない
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			// 音量調節ボタン設定 
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {
		}
	}

	/**
	 * このActivity管轄のViewGroupにいれる全てのViewのLayoutParamsを生成する
	 * 
	 * @param w : width
	 * @param h : height
	 * @param x : x position center
	 * @param y : y position center
	 */
	public ViewGroup.LayoutParams CreateParams(int w, int h, int x, int y, int right, int bottom, boolean is4_3) {
		Rect view_rect = new Rect();
		smInstance.getWindow().getDecorView().getWindowVisibleDisplayFrame(view_rect);

		// ディスプレイサイズを取得
		int dispWidth = view_rect.right - view_rect.left;
		int dispHeight = view_rect.bottom - view_rect.top;
		float margine_width = 0;
		float margine_height = 0;

		float fScale = 1;

		// 縦横比が2:3より横長なら高さ基準のスケールに	
		if ( ((double)dispWidth / (double)dispHeight ) > (2.0 / 3.0)) {
			fScale = dispHeight / SCREEN_HEIGHT960;
			if (!is4_3) {
				// スケーリングされたときの余剰ドットを計算
				margine_width = (dispWidth - (SCREEN_WIDTH640 * fScale) ) / 2f;
			}
		} else {
			fScale = dispWidth / SCREEN_WIDTH640;
			if (!is4_3) {
				margine_height = (dispHeight - (SCREEN_HEIGHT960 * fScale ) ) / 2f;
			}
		}

		LOG.D("slotMain", "dispWidth:" + dispWidth);
		LOG.D("slotMain", "dispHeight:" + dispHeight);
		LOG.D("slotMain", "fScale:" + fScale);
		LOG.D("slotMain", "margine_width:" + margine_width);
		LOG.D("slotMain", "margine_height:" + margine_height);
		// w,hをリサイズ
		int scaledW = (int) (w * fScale);
		int scaledH = (int) (h * fScale);

		// x,yは、おかれるポジション位置の座標を指定(中心)
		// wとhからかかれる絵のサイズを取得し、それを引いて左か上を設定
		x = (int) ( ((x - w/2) * fScale) + margine_width );
		y = (int) ( ((y - h/2) * fScale) + margine_height );

		// right and bottom are scaled but get no letterbox margin added.
		right = (int)(right * fScale);
		bottom = (int)(bottom * fScale);

		LOG.D("slotMain", "right:" + right);
		LOG.D("slotMain", "bottom:" + bottom);
		// リサイズされたLayoutParamsを作成して渡す
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(scaledW, scaledH);

		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(x, y, right, bottom);	// 表示座標設定
		
		return params;
	}

	/**
	 * Surfaceをもたないカスタムダイアログ
	 */
	public void CustomDialog(String title, String message, String posBtn, DialogInterface.OnClickListener posListener) {
		Thread dialog = new CustomDialogThread(this, title, message, posBtn, posListener);
		runOnUiThread( dialog );
	}
	/**
	 * Surfaceをもたないカスタムダイアログ
	 */
	public void CustomDialog(String title, String message, String posBtn, DialogInterface.OnClickListener posListener,
			String negaBtn, DialogInterface.OnClickListener negaListener) {
		Thread dialog = new CustomDialogThread(this, title, message, posBtn, posListener, negaBtn, negaListener);
		runOnUiThread( dialog );
	}

	/*=======================================================================*/
	/* Debug 用 */
	/*=======================================================================*/
	/**
	 * デバッグ表示の初期化
	 */
	private void initDebug() {
		uk_SystemModule.getInstance();
		// Requires uk_SystemModule.screen to be set; otherwise this throws
		// NullPointerException.
		if (uk_SystemModule.screen == null) {
			throw new NullPointerException();
		}

		// デバッグ有効時はデバッグビューを初期化する
		if (DebugFlags.isDebug()) {

			mDebugView = new DebugRoot(this);
			addContentView(mDebugView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		}

	}

	/**
	 * デバッグ機能による一時停止中か
	 */
	final boolean isPause() {
		uk_SystemModule.getInstance();
		if (uk_SystemModule.screen == null) {
			throw new NullPointerException();
		}

		// mDebugView exists only when initDebug ran with debug enabled. The isDebug check
		// short-circuits first, so mDebugView is not touched otherwise.
		return DebugFlags.isDebug() && (mDebugView.isOpen() || mDebugView.isPause());
	}

	/**
	 * デバッグ文字列の表示
	 */
	public void dispDebugString() {
		// ディスプレイサイズを取得
		Display disp = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		mDebugTextView = new TextView(this);	// 生成
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		params.leftMargin = 5;				// 左下寄りに
		params.topMargin = disp.getHeight() - 200;
		mDebugTextView.setLayoutParams(params);	// view設定
		mDebugTextView.setBackgroundColor(Color.argb(100, 0, 0, 0));

		mViewGroup.addView(mDebugTextView);		// このactivityのviewに表示ビューを反映
	}

	/**
	 * セキュリティエラーで画面終了
	 */
	public void finishOnSecErr() {
		isSecurityErrEnd = true;

		finish();
	}

	/**
	 * サウンドマネージャの取得
	 * @return by mSysMng : null
	 */
	public SndMng getSndMng() {
		if (mSysMng != null) {
			return mSysMng.sound;
		}
		return null;
	}

	/**
	 * システムマネージャの取得
	 */
	public SysMng getSysMng() {
		return mSysMng;
	}

	/**
	 * 再生処理への復帰
	 * */
	public void mainResume() {
		if (mSysMng == null) { return; }

		// Gives other runnable threads a turn before this one contends for the mSysMng lock.
		Thread.yield();

		// メインスレッド
		synchronized (mSysMng) {
			mSysMng.resume();
		}
	}

	/**
	 * 再生メイン処理の休止
	 */
	public void mainSuspend() {
		if (mSysMng == null) { return; }

		Thread.yield();

		// メインスレッド
		synchronized (mSysMng) {
			// mainResume only calls resume, so the sound pause set here is lifted elsewhere, by
			// onActivityResult and uk_DLfinish.
			mSysMng.pause();
			mSysMng.sound.setPause(true);
		}
	}

	@Override
	public void onBackPressed() {
		// Before startApp there is no game to hand the key to.
		if (mSysMng == null) { return; }

		Thread.yield();

		// バックキーの処理はシステムに任せる
		synchronized (mSysMng) {
			// super.onBackPressed is not called, so the back key does not finish the activity.
			mSysMng.iface.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LOG.I("slotmadokaActivity", "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);

		// A result for mRequestCode only logs. Every other result is the download step, where
		// anything but RESULT_OK finishes the activity.
		if (requestCode == mRequestCode) {
			LOG.D("Addon", "onActivityResult");
		} else {
			if (resultCode != Activity.RESULT_OK) {
				LOG.D("_DEBUG_", "Not RESULT_OK");
				finish();
				return;
			}

			isDlFinished = true;

			startApp();
		}

		// Both branches reach this line; without mSysMng (startApp failed, or mRequestCode
		// returned first) there is nothing to resume.
		if (mSysMng == null) { return; }
		// Resumes the system and lifts the sound pause that mainSuspend set.
		mSysMng.resume();
		mSysMng.sound.setPause(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		try {
			Thread.sleep(500);
		} catch (Exception e) {}


		// Must be set before CreateAppli or the permission dialog, since both go through
		// smInstance.
		smInstance = this;

		if (PermissionCheck.isExternalStorage(this)) {
			CreateAppli();
		} else {
			PermissionCheck.reqExternalPremissionDialog(smInstance);
		}

	}

	@Override
	public void onDestroy() {

		if (mIsLoadFlag) { JniBridge.nscnEnd(); }

		if (mThread != null) { mThread.setState(0); }

		LOG.D("Addon", "destroy");

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();

		// mainSuspend runs even without mThread, pausing mSysMng and its sound if startApp has
		// built them.
		mainSuspend();

		if (mThread == null) { return; }

		mThread.setState(2);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
        case PermissionCheck.REQUEST_CODE:
            boolean result = true;
            // Any denied permission leads to quit, which kills the process. An empty grantResults
            // counts as granted and runs CreateAppli.
            for(int i = 0; i < grantResults.length; i++ ){
                if(grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    result = false;
                }
            }
            if(result) {
            	CreateAppli();
            } else {
            	quit();
            }

            break;
        }
	}

	@Override
	public void onResume() {
		// The device check runs on every resume. On failure its dialog's OK finishes the activity,
		// but this resume still continues.
		secChk();

		super.onResume();
		LordetroResume();
		if (mThread == null) { return; }

		mThread.setState(1);
	}

	private void LordetroResume() {
		// While the module reports paused, nothing here resumes, even if the download ended
		// earlier.
		if (uk_SystemModule.getInstance().paused) {
			// onPauseで先にDLが終了（通知）してもここでは呼ばない
			return;
		}

		LOG.D("SlotMainActivity", "onLordetroResume");
		// Before the download finishes, a resume with storage permission granted only shows the
		// module's error dialog.
		if (isDlFinished) {
			// chkKeyLock also calls mainResume when the screen is unlocked.
			isKeyLocked = chkKeyLock();
			if (uk_SystemModule.getInstance() == null) {
				throw new NullPointerException();
			}
			GameScreen controller = uk_SystemModule.screen;
			if (controller != null) {
				controller.onResume();
			}

			if (mThread == null) { return; }
			mThread.setState(1);
		} else {
			if (PermissionCheck.isExternalStorage(smInstance)) {
				uk_SystemModule.getInstance().showErrorDialog();
			}
		}

	}

	/**
	 * 端末のタッチイベントを取得する
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that arrive before mainThread exists are dropped rather than buffered.
		if (mThread != null) {
			// スレッド駆動中のみタッチを受け付ける
			mThread.pushTouchEvent(event);
		}

		return super.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		LOG.D("SlotMainActivity", "onWindowFocusChanged");
		super.onWindowFocusChanged(hasFocus);

		if (uk_SystemModule.screen != null) {
			if (uk_SystemModule.getInstance() == null) {
				throw new NullPointerException();
			}
			uk_SystemModule.screen.onFocusChanged();
		}
	}

	public boolean secChk() {
		// セキュリティチェック
		DeviceChecker sec = new DeviceChecker(smInstance);
		// null means no problem was found. Otherwise msgs[0] is the title and msgs[1] the message
		// of a dialog that only OK can close.
		String[] msgs = sec.runChecks();
		if (msgs == null) {
			return true;	// セキュリティエラーなし
		}

		// セキュリティエラーあり
		AlertDialog.Builder adb = new AlertDialog.Builder(smInstance);
		adb.setTitle(msgs[0]);
		adb.setMessage(msgs[1]);
		adb.setCancelable(false);
		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finishOnSecErr();
			}
		});
		// ダイアログの作成と表示
		adb.create().show();

		return false;
	}

	public void uk_DLfinish() {
		LOG.D("SlotMainActivity", "uk_DLfinish");
		// Marks the download done before startApp. If startApp failed, mSysMng is still null and
		// nothing is resumed.
		isDlFinished = true;

		startApp();
		if (mSysMng == null) { return; }
		mSysMng.resume();
		mSysMng.sound.setPause(false);
	}

	public void startApp() {
		LOG.I("SlotMainActivity", "startApp");
		try {
			// A constructor exception finishes the activity and returns before any view is added.
			// mSysMng then keeps its earlier value.
			mSysMng = new SysMng( // コンストラクタの設定
					this,   // このActivityのインスタンス
					65,
					SET_FPS,	// FPS設定
					ResourceDownload.getLocalPath(getPackageName()),
					mResFileName,
					1);
		} catch (Exception e) {
			// システムの読み込みエラー: the game can't run, so the activity ends.
			LOG.StackTrace(e);
			finish();
			return;
		}

		// ダウンロード用とかの待機処理
		try {
			Thread.sleep(500);
		} catch (Exception e) {
		}

		// RENDERMODE_WHEN_DIRTY draws a frame only when a render is requested, not continuously.
		mSysMng.glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		// ビューグループ作成
		mViewGroup = new RelativeLayout(this);
		// addContentView layers the view group over the content already set. createNewsLayout and
		// Set_Fps add their views into it, so it must exist first.
		addContentView(mViewGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		createNewsLayout();

		uk_SystemModule.getInstance();
		if (uk_SystemModule.screen == null) {
			throw new NullPointerException();
		}

		// FPS表示等の処理
		if (DebugFlags.isDebug() ) {
			if (IS_FPS_DISP){	
				Set_Fps();
			}
		}

		// デバッグモジュールの設定
		initDebug();

		// mainThread starts only if the device check passes. Otherwise mThread stays null, and
		// lifecycle and touch calls skip it.
		if (secChk()) {
			// スレッドシステムの設定
			mThread = new mainThread(this);
			mThread.start();
		}
	}

}
