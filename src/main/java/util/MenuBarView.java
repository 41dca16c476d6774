package util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.data.ShortCutItem;
import app.image.ItemImage;
import app.image.MenuButtonSet;
import data.store.FileStore;
import e.GameScreen;
import e.SpriteLayer;
import sdk.api.data.item.ItemInfo;

import java.net.URL;

/**
 * The menu bar at the foot of the slot layout: the menu button (the game's menu), the item button
 * (asks for the current stock, then the item list opens), the event button (shown once events are
 * on), four shortcut slots and, when online, the icons of the items in use.
 */
public class MenuBarView {
	private static final int SHORTCUT_NUM = 4;

	private Activity mContext = null;
	private RelativeLayout mMenuBar = null;
	private sys.ButtonView menuButton = null;
	private sys.ButtonView itemButton = null;
	private sys.ButtonView eventButton = null;
	private ShortCutButton[] shortCut = new ShortCutButton[SHORTCUT_NUM];
	private ShortCutItem[] shortCutItems = new ShortCutItem[SHORTCUT_NUM];
	private RelativeLayout useItemView = null;
	private int useCount = 0;
	private ItemInfo[] itemData = null;
	private SpriteLayer dataPanel = null;

	public MenuBarView(Activity activity) {
		mContext = activity;
		MenuButtonSet set = GameScreen.instance.menuButtonSet;

		mMenuBar = new RelativeLayout(mContext);

		menuButton = new sys.ButtonView(mContext, MenuButtonSet.loadBitmap(set.menuButtonV2), true);
		menuButton.SetClickEventListener(new sys.ClickListener() {
			public void ClickEvent(View v) {
				GameScreen.instance.pressMenuButton();
			}
		});
		mMenuBar.addView(menuButton);

		itemButton = new sys.ButtonView(mContext, MenuButtonSet.loadBitmap(set.menuIcon01), true);
		itemButton.SetClickEventListener(new sys.ClickListener() {
			public void ClickEvent(View v) {
				GameScreen.instance.pauseGame();
				GameScreen.instance.setPendingKind(1);
				GameScreen.instance.sendSlotCommand();
			}
		});
		mMenuBar.addView(itemButton);

		eventButton = new sys.ButtonView(mContext, MenuButtonSet.loadBitmap(set.eventIcon), true);
		eventButton.SetClickEventListener(new sys.ClickListener() {
			public void ClickEvent(View v) {
				GameScreen.instance.pauseGame();
				GameScreen.instance.setPendingKind(2);
				GameScreen.instance.openEvent();
			}
		});
		eventButton.setVisibility(View.GONE);
		mMenuBar.addView(eventButton);

		// A shortcut press goes through ShortCutButton's own path, which runs while isEnable is
		// false.
		for (int i = 0; i < SHORTCUT_NUM; i++) {
			shortCut[i] = new ShortCutButton(mContext, MenuButtonSet.loadBitmap(emptySlot(i)), false);
			shortCut[i].no = i;
			shortCut[i].isEnable = false;
			mMenuBar.addView(shortCut[i]);
		}
		initLayout();
	}

	private URL emptySlot(int i) {
		MenuButtonSet set = GameScreen.instance.menuButtonSet;
		URL[] icons = new URL[] {set.menuIcon02, set.menuIcon03, set.menuIcon04, set.menuIcon05};
		return icons[i];
	}

	public void initLayout() {
		mMenuBar.setLayoutParams(GameScreen.instance.buildLayoutParams(640, 200, 0, 760, 0, 0, true));
		menuButton.setLayoutParams(GameScreen.instance.buildLayoutParams(120, 96, 0, 104, 0, 0, true));
		itemButton.setLayoutParams(GameScreen.instance.buildLayoutParams(96, 96, 130, 104, 0, 0, true));
		eventButton.setLayoutParams(GameScreen.instance.buildLayoutParams(120, 80, 520, 10, 0, 0, true));
		for (int i = 0; i < SHORTCUT_NUM; i++) {
			shortCut[i].setLayoutParams(GameScreen.instance.buildLayoutParams(96, 96, 236 + i * 100, 104, 0, 0, true));
		}
		if (useItemView != null) {
			useItemView.setLayoutParams(GameScreen.instance.buildLayoutParams(400, 64, 110, 20, 0, 0, true));
			for (int i = 0; i < useItemView.getChildCount(); i++) {
				useItemView.getChildAt(i).setLayoutParams(GameScreen.instance.buildLayoutParams(64, 64, i * 80, 0, 0, 0, true));
			}
		}
	}

	public RelativeLayout getLayout() {
		return mMenuBar;
	}

	public void SetDataPanel(SpriteLayer panel) {
		dataPanel = panel;
	}

	/**
	 * The bar and the data panel follow the controller's isVisible.
	 */
	public void updateVisible() {
		int visibility = GameScreen.instance.isVisible ? View.VISIBLE : View.INVISIBLE;
		mMenuBar.setVisibility(visibility);
		if (dataPanel != null) {
			dataPanel.getView().setVisibility(visibility);
		}
	}

	public void MenuEnable(boolean val) {
		sys.ButtonView[] buttons = new sys.ButtonView[] {menuButton, itemButton, eventButton};
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].isEnable = val;
			if (val) {
				buttons[i].setColorFilter(null);
			} else {
				buttons[i].setColorFilter(0x88000000);
			}
		}
	}

	public void ItemIconClickEnable(boolean val) {
		for (int i = 0; i < SHORTCUT_NUM; i++) {
			shortCut[i].setClickable(val);
		}
	}

	public void EnableEventButton() {
		eventButton.setVisibility(View.VISIBLE);
	}

	public void MenuAnimationConfigBack() {
		mMenuBar.clearAnimation();
		mMenuBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows slot id with the item stored for it (shortcutitem_<user>_<id>) and its icon
	 * (itemicon_<user>_<id>), or the empty slot image.
	 */
	public void UpdateShortCutIcon(int id) {
		if (id < 0 || id >= SHORTCUT_NUM) {
			return;
		}
		String user = GameScreen.instance.getUserName();
		shortCutItems[id] = (ShortCutItem) FileStore.readObject(mContext, "shortcutitem_" + user + "_" + id);
		Bitmap icon = null;
		if (shortCutItems[id] != null) {
			icon = GameScreen.decodeBitmap((byte[]) FileStore.readObject(mContext, "itemicon_" + user + "_" + id));
		}
		if (icon == null) {
			icon = MenuButtonSet.loadBitmap(emptySlot(id));
		}
		shortCut[id].setImageBitmap(icon);
	}

	public void AllUpdateShortCutIcon() {
		for (int i = 0; i < SHORTCUT_NUM; i++) {
			UpdateShortCutIcon(i);
		}
	}

	public String ShortCutItemName(int index) {
		if (index < 0 || index >= SHORTCUT_NUM || shortCutItems[index] == null) {
			return "";
		}
		return shortCutItems[index].itemName;
	}

	/**
	 * Takes the client's current item list as the stock.
	 */
	public void setItemData() {
		itemData = GameScreen.instance.netClient.getItems();
	}

	/**
	 * The stock of the item registered to slot index; 0 for an empty slot.
	 */
	public int getItemNum(int index) {
		if (index < 0 || index >= SHORTCUT_NUM || shortCutItems[index] == null) {
			return 0;
		}
		setItemData();
		int num = 0;
		if (itemData != null) {
			for (int i = 0; i < itemData.length; i++) {
				if (itemData[i].id == shortCutItems[index].itemId) {
					num += itemData[i].count;
				}
			}
		}
		return num;
	}

	/**
	 * Reserves the item registered to slot index, as the item list's OK button does.
	 */
	public void UseShortCutItem(int index) {
		if (index < 0 || index >= SHORTCUT_NUM || shortCutItems[index] == null) {
			return;
		}
		setItemData();
		if (itemData == null) {
			return;
		}
		for (int i = 0; i < itemData.length; i++) {
			if (itemData[i].id == shortCutItems[index].itemId) {
				ItemView.Reserve(mContext, new ItemImage(itemData[i], 0));
				return;
			}
		}
	}

	/**
	 * The use is confirmed: stock and shortcut icons are read again.
	 */
	public void ShortCutItemUsedFix() {
		setItemData();
		AllUpdateShortCutIcon();
	}

	public void AddUseItemView() {
		if (useItemView != null) {
			return;
		}
		useItemView = new RelativeLayout(mContext);
		for (int i = 0; i < SHORTCUT_NUM; i++) {
			useItemView.addView(new ImageView(mContext));
		}
		mMenuBar.addView(useItemView);
		initLayout();
	}

	/**
	 * Shows the item's icon in the next free place of the in-use row, with the open animation.
	 */
	public void UseItemEffect(ItemImage item) {
		if (useItemView == null || useCount >= useItemView.getChildCount()) {
			return;
		}
		ImageView icon = (ImageView) useItemView.getChildAt(useCount++);
		if (item.bitmap != null) {
			icon.setImageBitmap(item.bitmap);
		} else {
			icon.setImageDrawable(item.drawable);
		}
		int id = mContext.getResources().getIdentifier("open_dialog", "anim", mContext.getPackageName());
		Animation anim = AnimationUtils.loadAnimation(mContext, id);
		icon.startAnimation(anim);
	}

	/**
	 * The shortcut slot that holds the item, or -1.
	 */
	public int getUseItemIndex(int itemType, int itemId, int count) {
		for (int i = 0; i < SHORTCUT_NUM; i++) {
			if (shortCutItems[i] != null && shortCutItems[i].itemId == itemId) {
				return i;
			}
		}
		return -1;
	}

	public boolean IsItemRegistered(int itemType, int itemId, int count) {
		return getUseItemIndex(itemType, itemId, count) >= 0;
	}

	public void UseIconRemove() {
		useCount = 0;
		if (useItemView != null) {
			for (int i = 0; i < useItemView.getChildCount(); i++) {
				((ImageView) useItemView.getChildAt(i)).setImageDrawable(null);
			}
		}
	}

	public void Remove() {
		if (mMenuBar.getParent() != null) {
			((ViewGroup) mMenuBar.getParent()).removeView(mMenuBar);
		}
	}

	public void Dispose() {
		if (mMenuBar != null) {
			mMenuBar.removeAllViews();
			mMenuBar = null;
		}
	}
}
