/*
 * For each of 15 slots, reads the current user's stored ShortCutItem, downloads its icon from
 * iconUrl, decodes it, and stores the bytes under a key for that user and slot. Slots with no
 * stored item are skipped. Any failure ends the run.
 */
package app.ui;

import e.GameScreen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

import app.data.ShortCutItem;
import data.store.FileStore;

public class ShortCutIconLoadTask implements Runnable {
    final GameScreen owner;

    public ShortCutIconLoadTask(GameScreen gameScreen) {
        this.owner = gameScreen;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        // inPurgeable lets older Android versions reclaim decoded pixel memory when memory is low,
        // and newer versions ignore it.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        try {
            for (int i = 0; i < 15; i++) {
                // Keys are made from a prefix, the user name and the slot index. For example, slot
                // 3 for user U reads shortcutitem_U_3 and writes itemicon_U_3.
                ShortCutItem shortCutItem = (ShortCutItem) FileStore.readObject(this.owner.activity, "shortcutitem_" + GameScreen.instance.getUserName() + "_" + i);
                if (shortCutItem != null) {
                    // The stream is closed however the decode or the save ends.
                    try (InputStream inputStream = new URL(shortCutItem.iconUrl).openStream()) {
                        bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                        GameScreen.logDebug("アイコンセーブ 1" + bitmap);
                        FileStore.writeObject(this.owner.activity, GameScreen.bitmapToBytes(bitmap), "itemicon_" + GameScreen.instance.getUserName() + "_" + i);
                        GameScreen.logDebug("アイコンセーブ");
                    } catch (Throwable e) {
                        this.owner.isGetItemListWait = false;
                        this.owner.postShortCutUpdate();
                        GameScreen.logDebug("アイコンセーブ 例外発生！");
                        e.printStackTrace();
                        return;
                    }
                }
            }
            // Success and both failure paths clear isGetItemListWait and call postShortCutUpdate.
            this.owner.isGetItemListWait = false;
            this.owner.postShortCutUpdate();
        } catch (Throwable e) {
            this.owner.isGetItemListWait = false;
            this.owner.postShortCutUpdate();
            GameScreen.logDebug("アイコンセーブ 例外発生！");
            e.printStackTrace();
        }
    }
}
