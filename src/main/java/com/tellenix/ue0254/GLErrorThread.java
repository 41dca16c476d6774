package com.tellenix.ue0254;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * OK runs draw.resetErrorData under the mSysMng lock and clears activity.mErrorThread only after that
 * call returns.
 */
final class GLErrorThread extends Thread {
	final SlotMainActivity activity;
	
	
	GLErrorThread(SlotMainActivity act) {
		activity = act;
	}
	
	
	@Override
	public void run() {
	    AlertDialog.Builder adb = new AlertDialog.Builder(activity);
	    adb.setTitle("描画エラーが発生しました");
	    adb.setMessage("ビデオメモリが不足しています。他のアプリを終了させて下さい。");
	    // Only OK closes it, so the recovery always runs.
	    adb.setCancelable(false);
	    adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    	public void onClick(DialogInterface dialog, int which) {
	    		synchronized(activity.mSysMng) {
					activity.mSysMng.draw.resetErrorData();
				}
	    		activity.mErrorThread = null;
	        }
	    });
	    
	    // ダイアログの作成と表示
	    adb.show();
	}
}
