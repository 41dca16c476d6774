/*
 * Runs the ADB, debugger and manufacturer checks in that order and maps the first failure to a
 * title and body message pair, or returns null when all three pass.
 */
package devicecheck;

import android.app.Activity;

public class DeviceChecker {

	private static final String[][] errorMessages = {
		{ "セキュリティエラー", "USBデバッグがオンになっています。オフにしてから起動して下さい。詳細はダウンロードサイトの説明をご確認下さい。" },
		{ "セキュリティエラー", "このプログラムを解析に使用するのはご遠慮願います。" }
	};

	/**
	 * 各インスタンスの保持と結果の保持
	 */

	private boolean adbOk = false;
	private boolean debuggerOk = false;
	private boolean manufacturerOk = false;
	Activity mActivity;

	private AdbCheck adbCheck = null;
	private DebuggerCheck debuggerCheck = null;
	private ManufacturerCheck manufacturerCheck = null;

	public DeviceChecker(Activity activity) {
		mActivity = activity;
	}

	/**
	 * ADB・デバッガ・メーカー名のチェックを全て行う。
	 * @return チェックに引っ掛かるとエラーメッセージ（タイトルと本文）、全て合格ならnullを返す
	 */
	public String[] runChecks(){
		try {
			adbCheck = new AdbCheck(mActivity);
			adbOk = adbCheck.getAdbDisabled();

			debuggerCheck = new DebuggerCheck();
			debuggerOk = debuggerCheck.getNoDebugger();

			manufacturerCheck = new ManufacturerCheck();
			manufacturerOk = manufacturerCheck.getRealDevice();

			// These throws only leave the try early, because every flag is already set by then. If
			// a check's constructor throws, that flag and the ones after it keep their false
			// default and count as failures.
			if (!adbOk) {
				throw new Exception();
			}
			if (!debuggerOk) {
				throw new Exception();
			}
			if (!manufacturerOk) {
				throw new Exception();
			}

		} catch(Exception e){}

		adbCheck = null;
		debuggerCheck = null;
		manufacturerCheck = null;

		//失敗の場合
		if(!adbOk){
			return errorMessages[0];
		}else if(!debuggerOk){
			return errorMessages[1];
		}else if(!manufacturerOk) {
			return errorMessages[1];
		}
		//成功の場合
		return null;
	}
}
