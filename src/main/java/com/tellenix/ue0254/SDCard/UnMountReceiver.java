/*
 * Reacts to SD card removal according to ResourceDownload's shared check state. During the storage
 * choice dialog, it rechecks the OS and reopens that dialog with true, where MountReceiver passes
 * false. During a download begun with choice button 1, it clears the download flag, calls finish
 * on the ResourceDownload instance and resets the state. Otherwise, while SlotMainActivity is
 * moving resources, it shows a confirmation whose OK quits the app.
 */
package com.tellenix.ue0254.SDCard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.tellenix.ue0254.ResourceDownload;
import com.tellenix.ue0254.SlotMainActivity;

import lordetro.uk_SystemController;
import lordetro.uk_SystemModule;

/**
 * UnMountReceiver
 * 
 * SDカードを抜いた時に呼び出される
 */
public class UnMountReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent){
		if (ResourceDownload.m_sdCardCheckState == ResourceDownload.SD_CARD_CHK_CHOICE_DIALOG){
			if (ResourceDownload.choiceSDCardDialog != null){
				ResourceDownload.choiceSDCardDialog.dismiss();
			}
			ResourceDownload.rInstance.checkOS();
			ResourceDownload.rInstance.choiceStorageDialog(true);
		}
		else if (ResourceDownload.m_sdCardCheckState == ResourceDownload.SD_CARD_CHK_DL 
				&& ResourceDownload.m_iChoiceButton == 1){
			
			// リソースダウンロードフラグを解除して終了する
			uk_SystemController.setUKResDLFlg(-1);
			ResourceDownload.rInstance.finish();
			// Reset after finish, so a later broadcast falls through to the other branches.
			ResourceDownload.m_sdCardCheckState = ResourceDownload.SD_CARD_CHK_NON;
		}
		else {
			// Any other state reacts only while a resource move runs; OK releases the screen
			// before quitting the app.
			if (SlotMainActivity.smInstance != null && SlotMainActivity.smInstance.mResMoveFlg) {
				SlotMainActivity.smInstance.resMoveCustomDialog.dismiss();
				SlotMainActivity.smInstance.CustomDialog(
						"確認", 
						"SDカードが抜かれました。アプリを終了します。", 
						"OK", 
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// The shared screen is released and nulled before quit is called.
								uk_SystemModule.screen.release();
								uk_SystemModule.screen = null;
								// 強制終了
								SlotMainActivity.quit();
							}
						});
			}
		}
	}
}
