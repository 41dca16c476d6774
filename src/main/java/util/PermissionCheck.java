/*
 * Static helpers that check and request runtime permissions and ask the user to pick a Google
 * account. Results of the requests arrive in the activity's onRequestPermissionsResult and
 * onActivityResult under REQUEST_CODE and CHOOSE_REQUEST_CODE.
 */
package util;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tellenix.ue0254.MyDownloaderService;

public class PermissionCheck {
	public static final int REQUEST_CODE = 1;
	public static final int CHOOSE_REQUEST_CODE = 15;

	public static final int ANDROID_OS_API_26 = 26;

	private PermissionCheck() {
	}

	/**
	 * An empty array, as returned when a request is interrupted, throws instead of counting as
	 * granted; otherwise any single denial gives false.
	 */
	public static boolean checkGrantResults(int... grantResults) {
		if (grantResults.length == 0) {
			throw new IllegalArgumentException("grantResults is empty");
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) { return false; }
		}
		return true;
	}

	public static boolean isExternalStorage(Context context) {
		return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * With no permissions passed this returns true.
	 */
	public static boolean isSelfPermissions(Context context, String... checkPerms) {
		for (String perm : checkPerms) {
			if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) { return false; }
		}
		return true;
	}

	/**
	 * GoogleAccountの選択を要求する
	 */
	public static void reqChooseAccounts(Context context) {
		// context must be an Activity, since the cast below throws otherwise; the chosen account
		// comes back in onActivityResult with CHOOSE_REQUEST_CODE.
		String public_key = new MyDownloaderService().getPublicKey();
		String[] accountTypes = new String[] { "com.google" };

		AccountManager manager = AccountManager.get(context);
		Intent intent = AccountManager.newChooseAccountIntent(null, null, accountTypes, false, "このアプリを起動する為に、購入したアカウントで認証を行う必要がございます。" + "\n" +  "このアプリを購入したアカウントを選択してください。", public_key, null, null);
		((Activity) context).startActivityForResult(intent, CHOOSE_REQUEST_CODE);
	}

	/**
	 * Also needs an Activity as context; the answer comes back with REQUEST_CODE.
	 */
	public static void reqExternalPremissionDialog(Context context) {
		((Activity) context).requestPermissions(new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, PermissionCheck.REQUEST_CODE);
	}
}
