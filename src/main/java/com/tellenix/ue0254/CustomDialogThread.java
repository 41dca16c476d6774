package com.tellenix.ue0254;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Posted through runOnUiThread, so run executes on the UI thread and the thread itself is never
 * started. The built dialog is stored in activity.resMoveCustomDialog, replacing any earlier
 * reference.
 */
public class CustomDialogThread extends Thread implements DialogInterface.OnClickListener {
	final SlotMainActivity activity;
	
	// ダイアログパラメータ
	private String mTitle;
	private String mMessage;

	// ボタンテキスト
	private String mPositiveBtn;	// ポジティブボタンのテキスト
	private String mNegativeBtn;	// ネガティブボタンのテキスト

	// ボタンリスナー
	private DialogInterface.OnClickListener mPosListener = null;							// ポジティブボタンのリスナー
	private DialogInterface.OnClickListener mNegaListener = null;							// ネガティブボタンのリスナー
	
	/**
	 * ダイアログの生成
	 * @param act		呼び出し元のアクティビティ
	 * @param title			:タイトル
	 * @param message		:メッセージ
	 * @param positiveBtn	:肯定ボタン名(OKなど)
	 * @param posListener	:ボタンのリスナ
	 */
	public CustomDialogThread(SlotMainActivity act, String title, String message, String positiveBtn, DialogInterface.OnClickListener posListener) {
		activity = act;

		mTitle = title;									// タイトルのセット
		mMessage = message;								// メッセージのセット
		mPositiveBtn = positiveBtn;						// 肯定ボタンのテキスト
		// With this constructor, the negative button text and listener stay null.
		mPosListener = posListener;				// ボタンのリスナーセット
	}
	
	/**
	 * ダイアログの生成
	 * @param act				呼び出し元のアクティビティ
	 * @param title				:タイトル
	 * @param message			:メッセージ
	 * @param positiveBtn		:肯定ボタン名(OKなど)
	 * @param posListener		:肯定ボタンのリスナ
	 * @param negativeBtn		:否定ボタン名(いいえなど)
	 * @param negaListener		:否定ボタンのリスナ
	 */
	public CustomDialogThread(SlotMainActivity act, String title, String message, String positiveBtn, DialogInterface.OnClickListener posListener, String negativeBtn, DialogInterface.OnClickListener negaListener) {
		activity = act;

		mTitle = title;				// タイトルのセット
		mMessage = message;			// メッセージのセット
		mPositiveBtn = positiveBtn;	// 肯定ボタンのテキスト
		mPosListener = posListener;						// positiveボタンのリスナーセット
		mNegativeBtn = negativeBtn;	// 否定ボタンのテキスト
		mNegaListener = negaListener;					// negativeボタンのリスナーセット
	}


	@Override
	public void run() {
		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
		adb.setTitle(mTitle);			// タイトルのセット
		adb.setMessage(mMessage);		// メッセージのセット
		// The back key and outside touches are both disabled, so only a button closes the dialog.
		adb.setCancelable(false);
		adb.setPositiveButton(mPositiveBtn, mPosListener);
		adb.setNegativeButton(mNegativeBtn, mNegaListener);

		// ダイアログの作成と表示
		activity.resMoveCustomDialog = adb.create();
        activity.resMoveCustomDialog.setCanceledOnTouchOutside(false);
		activity.resMoveCustomDialog.show();
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
