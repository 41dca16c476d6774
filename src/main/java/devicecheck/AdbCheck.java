/*
 * Reads the system USB debugging setting once, at construction, and reports whether it is off.
 */
package devicecheck;

import android.content.Context;

public class AdbCheck{

	private Context context = null;

	private boolean adbDisabled = false;

	public AdbCheck(Context context) {
		this.context = context;
		//ADBの有効/無効を取得。取得できなければ無効扱い
		int arr = 0;
		try{
			arr = android.provider.Settings.Secure.getInt(context.getContentResolver(), android.provider.Settings.Secure.ADB_ENABLED);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//ADBが無効ならtrue、ADBが有効ならfalseを設定
		if (arr==0){
			adbDisabled = true;
		} else {
			adbDisabled = false;
		}
	}

	/**
	 * ADBの状態を取得
	 */
	public synchronized boolean getAdbDisabled(){
		return adbDisabled;
	}
}
