/*
 * Runs on its own thread to download the item's image URL and decode it into the parent
 * ItemImage's bitmap using the parent's decodeOptions. It then posts the parent's notifyTask to
 * GameScreen's handler, even when loading failed.
 */
package app.image;

import android.graphics.BitmapFactory;

import sdk.api.data.item.ItemInfo;
import e.GameScreen;

import java.io.InputStream;
import java.net.URL;

/**
 * 画像非同期ロードスレッド
 */
class ImageLoadTask implements Runnable {
	ImageLoadTask(ItemImage _parent, ItemInfo i){
		this.parent  =_parent;
		imageItem = i;
	}
	final ItemImage parent;
	final ItemInfo imageItem;
	@Override
	public void run() {
		try (InputStream is = new URL(imageItem.imageUrl).openStream()) {
			parent.bitmap = BitmapFactory.decodeStream(is, null, parent.decodeOptions);
		}catch (Throwable e) {
			e.printStackTrace();
		}
		//画像ダウンロード完了通知をUIスレッドに対しPOSTする
		GameScreen.instance.handler.post(parent.notifyTask);
	}
}
