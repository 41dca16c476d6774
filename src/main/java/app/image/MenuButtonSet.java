/*
 * Resolves, by class loader lookup, the URLs of one colour set of menu buttons, icons and dialog
 * buttons chosen by an index from 0 to 5. loadBitmap decodes any such URL into a Bitmap.
 * Construction only looks up URLs; no image is decoded until loadBitmap is called. An index
 * outside 0 to 5 leaves every URL null, and a missing resource also yields null, which loadBitmap
 * turns into a null Bitmap.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import e.GameScreen;

import java.io.InputStream;
import java.net.URL;

public class MenuButtonSet {
	/**
	 * All fields are null until the constructor assigns them; each holds a resource URL, not image
	 * data.
	 */
	public URL menuButton;
	public URL menuIcon01;
	public URL menuIcon01On;
	public URL menuIcon02;
	public URL menuIcon03;
	public URL menuIcon04;
	public URL menuIcon05;
	public URL menuButtonV2;
	/**
	 * eventIcon files use a different prefix, menu_eve_wak_, with a _0 ending in every set.
	 */
	public URL eventIcon;
	public URL itemOkButton;		//イベントアイテム選択OKボタン
	public URL itemShopButton;		//イベントアイテム選択ショップボタン
	public URL okButton;			//okボタン
	public URL registerButton;		//登録ボタン
	public URL removeButton;		//取り外しボタン

	/**
	 * selMenuBkImage picks the file suffix set: 0 grn/gre, 1 blu, 2 pnk, 3 red, 4 vio, 5 yel. Each
	 * case assigns all fourteen fields; any other value matches no case and leaves them all null.
	 */
	public MenuButtonSet(ClassLoader loader, int selMenuBkImage){
		switch(selMenuBkImage){
		case 0:
			// getResource looks this path up relative to the loader's classpath root and returns
			// null when no such entry exists.
			this.menuButton = loader.getResource("res/drawable/btn_menu_grn_1.png");
			this.menuButtonV2 = loader.getResource("res/drawable/btn_menu_grn_1_v2.png");
			this.menuIcon01 = loader.getResource("res/drawable/btn_men_ico_grn_01.png");
			this.menuIcon01On = loader.getResource("res/drawable/btn_men_ico_grn_01_on.png");
			this.menuIcon02 = loader.getResource("res/drawable/btn_men_ico_grn_02.png");
			this.menuIcon03 = loader.getResource("res/drawable/btn_men_ico_grn_03.png");
			this.menuIcon04 = loader.getResource("res/drawable/btn_men_ico_grn_04.png");
			this.menuIcon05 = loader.getResource("res/drawable/btn_men_ico_grn_05.png");
			this.eventIcon = loader.getResource("res/drawable/menu_eve_wak_grn_0.png");
			// In this set the four dialog buttons use the gre suffix, while the menu images use
			// grn; renamed files must keep both spellings.
			this.itemOkButton = loader.getResource("res/drawable/btn_itm_ok_gre.png");			//イベントアイテム選択okボタン
			this.itemShopButton = loader.getResource("res/drawable/btn_itm_shop_gre.png");		//イベントアイテム選択ショップボタン
			this.okButton = loader.getResource("res/drawable/btn_ok_gre.png");							//okボタン
			this.registerButton = loader.getResource("res/drawable/btn_reg_gre.png");				//登録ボタン
			this.removeButton = loader.getResource("res/drawable/btn_rm_gre.png");					//取り外しボタン
			// Without break, each case would fall through and overwrite the fields with the next
			// set.
			break;
		case 1:
			// Same fourteen assignments as case 0, with the blu suffix throughout.
			this.menuButton = loader.getResource("res/drawable/btn_menu_blu_1.png");
			this.menuButtonV2 = loader.getResource("res/drawable/btn_menu_blu_1_v2.png");
			this.menuIcon01 = loader.getResource("res/drawable/btn_men_ico_blu_01.png");
			this.menuIcon01On = loader.getResource("res/drawable/btn_men_ico_blu_01_on.png");
			this.menuIcon02 = loader.getResource("res/drawable/btn_men_ico_blu_02.png");
			this.menuIcon03 = loader.getResource("res/drawable/btn_men_ico_blu_03.png");
			this.menuIcon04 = loader.getResource("res/drawable/btn_men_ico_blu_04.png");
			this.menuIcon05 = loader.getResource("res/drawable/btn_men_ico_blu_05.png");
			this.eventIcon = loader.getResource("res/drawable/menu_eve_wak_blu_0.png");
			this.itemOkButton = loader.getResource("res/drawable/btn_itm_ok_blu.png");
			this.itemShopButton = loader.getResource("res/drawable/btn_itm_shop_blu.png");
			this.okButton = loader.getResource("res/drawable/btn_ok_blu.png");
			this.registerButton = loader.getResource("res/drawable/btn_reg_blu.png");
			this.removeButton = loader.getResource("res/drawable/btn_rm_blu.png");
			break;
		case 2:
			this.menuButton = loader.getResource("res/drawable/btn_menu_pnk_1.png");
			// Only the pink set depends on the scene: with sceneMode 26 its V2 button uses the red
			// image. This case needs GameScreen.instance to be set.
			if(GameScreen.instance.sceneMode == 26){
				this.menuButtonV2 = loader.getResource("res/drawable/btn_menu_red_1_v2.png");
			}else {
				this.menuButtonV2 = loader.getResource("res/drawable/btn_menu_pnk_1_v2.png");
			}
			this.menuIcon01 = loader.getResource("res/drawable/btn_men_ico_pnk_01.png");
			this.menuIcon01On = loader.getResource("res/drawable/btn_men_ico_pnk_01_on.png");
			this.menuIcon02 = loader.getResource("res/drawable/btn_men_ico_pnk_02.png");
			this.menuIcon03 = loader.getResource("res/drawable/btn_men_ico_pnk_03.png");
			this.menuIcon04 = loader.getResource("res/drawable/btn_men_ico_pnk_04.png");
			this.menuIcon05 = loader.getResource("res/drawable/btn_men_ico_pnk_05.png");
			this.eventIcon = loader.getResource("res/drawable/menu_eve_wak_pnk_0.png");
			this.itemOkButton = loader.getResource("res/drawable/btn_itm_ok_pnk.png");
			this.itemShopButton = loader.getResource("res/drawable/btn_itm_shop_pnk.png");
			this.okButton = loader.getResource("res/drawable/btn_ok_pnk.png");
			this.registerButton = loader.getResource("res/drawable/btn_reg_pnk.png");
			this.removeButton = loader.getResource("res/drawable/btn_rm_pnk.png");			
			break;
		case 3:
			// Its menuButtonV2 file is the same one that case 2 picks when sceneMode is 26.
			this.menuButton = loader.getResource("res/drawable/btn_menu_red_1.png");
			this.menuButtonV2 = loader.getResource("res/drawable/btn_menu_red_1_v2.png");
			this.menuIcon01 = loader.getResource("res/drawable/btn_men_ico_red_01.png");
			this.menuIcon01On = loader.getResource("res/drawable/btn_men_ico_red_01_on.png");
			this.menuIcon02 = loader.getResource("res/drawable/btn_men_ico_red_02.png");
			this.menuIcon03 = loader.getResource("res/drawable/btn_men_ico_red_03.png");
			this.menuIcon04 = loader.getResource("res/drawable/btn_men_ico_red_04.png");
			this.menuIcon05 = loader.getResource("res/drawable/btn_men_ico_red_05.png");
			this.eventIcon = loader.getResource("res/drawable/menu_eve_wak_red_0.png");
			this.itemOkButton = loader.getResource("res/drawable/btn_itm_ok_red.png");
			this.itemShopButton = loader.getResource("res/drawable/btn_itm_shop_red.png");
			this.okButton = loader.getResource("res/drawable/btn_ok_red.png");
			this.registerButton = loader.getResource("res/drawable/btn_reg_red.png");
			this.removeButton = loader.getResource("res/drawable/btn_rm_red.png");
			break;
		case 4:
			// vio suffix for every field.
			this.menuButton = loader.getResource("res/drawable/btn_menu_vio_1.png");
			this.menuButtonV2 = loader.getResource("res/drawable/btn_menu_vio_1_v2.png");
			this.menuIcon01 = loader.getResource("res/drawable/btn_men_ico_vio_01.png");
			this.menuIcon01On = loader.getResource("res/drawable/btn_men_ico_vio_01_on.png");
			this.menuIcon02 = loader.getResource("res/drawable/btn_men_ico_vio_02.png");
			this.menuIcon03 = loader.getResource("res/drawable/btn_men_ico_vio_03.png");
			this.menuIcon04 = loader.getResource("res/drawable/btn_men_ico_vio_04.png");
			this.menuIcon05 = loader.getResource("res/drawable/btn_men_ico_vio_05.png");
			this.eventIcon = loader.getResource("res/drawable/menu_eve_wak_vio_0.png");
			this.itemOkButton = loader.getResource("res/drawable/btn_itm_ok_vio.png");
			this.itemShopButton = loader.getResource("res/drawable/btn_itm_shop_vio.png");
			this.okButton = loader.getResource("res/drawable/btn_ok_vio.png");
			this.registerButton = loader.getResource("res/drawable/btn_reg_vio.png");
			this.removeButton = loader.getResource("res/drawable/btn_rm_vio.png");
			break;
		case 5:
			// yel suffix for every field; this is the last case, so unmatched values fall out of
			// the switch.
			this.menuButton = loader.getResource("res/drawable/btn_menu_yel_1.png");
			this.menuButtonV2 = loader.getResource("res/drawable/btn_menu_yel_1_v2.png");
			this.menuIcon01 = loader.getResource("res/drawable/btn_men_ico_yel_01.png");
			this.menuIcon01On = loader.getResource("res/drawable/btn_men_ico_yel_01_on.png");
			this.menuIcon02 = loader.getResource("res/drawable/btn_men_ico_yel_02.png");
			this.menuIcon03 = loader.getResource("res/drawable/btn_men_ico_yel_03.png");
			this.menuIcon04 = loader.getResource("res/drawable/btn_men_ico_yel_04.png");
			this.menuIcon05 = loader.getResource("res/drawable/btn_men_ico_yel_05.png");
			this.eventIcon = loader.getResource("res/drawable/menu_eve_wak_yel_0.png");
			this.itemOkButton = loader.getResource("res/drawable/btn_itm_ok_yel.png");
			this.itemShopButton = loader.getResource("res/drawable/btn_itm_shop_yel.png");
			this.okButton = loader.getResource("res/drawable/btn_ok_yel.png");
			this.registerButton = loader.getResource("res/drawable/btn_reg_yel.png");
			this.removeButton = loader.getResource("res/drawable/btn_rm_yel.png");			
			break;
		}
	}

	/**
	 * Opens the URL stream, decodes it with default options and closes the stream whenever it was
	 * opened. A null url makes openStream throw NullPointerException inside the try, so it is
	 * caught and null is returned. An unreadable image also gives null, since decodeStream returns
	 * null for data it cannot decode.
	 */
	public static Bitmap loadBitmap(URL url){
		Bitmap ret = null;	// prepare return value

		// catch stream opening errors; the input stream of the resource is closed on a failed
		// read too
		try (InputStream is = url.openStream()) {
			// No decode options here, unlike ImageLoadTask, which decodes with the item's
			// decodeOptions.
			ret = BitmapFactory.decodeStream(is);
		} catch (Throwable e) {
			// Errors are only printed; callers see them as a null result.
			e.printStackTrace();
		}
		
		// null on any failure, so callers must check it before drawing.
		return ret;
	}
}
