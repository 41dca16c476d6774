package com.tellenix.ue0254.SDCard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tellenix.ue0254.ResourceDownload;

/**
 * MountReceiver
 *
 * SD カードをマウントした時に呼び出される
 */
public class MountReceiver extends BroadcastReceiver {
	/**
	 * Acts only while m_sdCardCheckState is SD_CARD_CHK_CHOICE_DIALOG, closing any open storage
	 * dialog before reopening it with false.
	 */
	@Override
	public void onReceive(Context context, Intent intent){
		if (ResourceDownload.m_sdCardCheckState == ResourceDownload.SD_CARD_CHK_CHOICE_DIALOG){
			if (ResourceDownload.choiceSDCardDialog != null){
				ResourceDownload.choiceSDCardDialog.dismiss();
			}
			ResourceDownload.rInstance.checkOS();
			ResourceDownload.rInstance.choiceStorageDialog(false);
		}
	}
}
