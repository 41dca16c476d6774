/*
 * Shows an alert with a caller-given title and message and a single OK button, with this object as
 * the OK listener. Addon_ErrorDialog passes it to runOnUiThread, which calls run on the UI thread
 * without starting it as a thread.
 */
package com.tellenix.ue0254;

import android.app.AlertDialog;
import android.content.DialogInterface;

public class ErrorThread extends Thread implements DialogInterface.OnClickListener {
	final SlotMainActivity activity;
	
	private final String mTitle;
	private final String mMessage;
	
	
	/**
	 * エラーダイアログスレッド設定
	 * 
	 * @param act : このActivityのインスタンス
	 * @param title : ダイアログのタイトルテキスト
	 * @param msg : ダイアログの表示テキスト
	 */
	public ErrorThread(SlotMainActivity act, String title, String msg) {
		activity = act;
		
		mTitle = title;		// ダイアログタイトル設定
		mMessage = msg;		// ダイアログ表示テキスト設定
	}
	
	/**
	 * Plays a fixed sound while holding the mSysMng lock. The dialog itself closes after OK, as
	 * AlertDialog buttons do by default.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// システムのロック獲得
		synchronized(activity.mSysMng) {
			
			// OKボタンが押されたら音を鳴らすだけ
				activity.mSysMng.sound.play( 8902 );
		}
		
	}
	
	@Override
	public void run() {
	    AlertDialog.Builder adb = new AlertDialog.Builder(activity);
	    adb.setTitle(mTitle);				// タイトル設定
	    adb.setMessage(mMessage);			// メッセージ設定
	    adb.setPositiveButton("OK", this);	// ボタン名、リスナーの設定
	    
	    // ダイアログの作成と表示
	    adb.show();
	    
	}
}
