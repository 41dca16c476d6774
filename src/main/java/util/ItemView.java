/*
 * The window is a RelativeLayout added to the slot layout on open and removed on close. The
 * adapter rows are added from netClient.getItems on each open and cleared by Remove. isOpenWindow
 * and isWindowAnimation gate opening and closing, so calls made during an animation are dropped.
 * selected indexes the adapter rows: it starts as the constructor's itemIndex and keeps its value
 * across openings. Register and remove write or delete the per-user files
 * shortcutitem_<user>_<slot> and itemicon_<user>_<slot>, then refresh that slot's menu.
 */
package util;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.data.ShortCutItem;
import app.image.ItemImage;
import app.image.MenuButtonSet;
import data.store.FileStore;
import e.GameScreen;
import image.ReserveItem;
import sdk.api.data.item.ItemInfo;

/**
 * Adapter and popup window for the item list, built like EventView. Opening attaches the window
 * and fills the rows from the client's items. A row press selects the item and shows its text;
 * OK reserves the selected item for use, register and remove set or clear a shortcut slot.
 * Closing animates out, then Remove detaches the window, clears the rows and resumes the game.
 */
public class ItemView extends ArrayAdapter<ItemImage> {
	RelativeLayout mItemView = null;
	CustomText itemText = null;
	private sys.ButtonView okButton = null;
	private sys.ButtonView shopButton = null;
	private sys.ButtonView registerButton = null;
	private sys.ButtonView removeButton = null;
	private sys.ButtonView Cancel = null;
	private ListView list = null;
	private Activity mContext = null;
	/**
	 * Row index of the chosen item, -1 for none. Every use checks it against getCount, because the
	 * rows change on open and close.
	 */
	private int selected = -1;
	/**
	 * Slot number used in the file names that register and remove write and delete.
	 */
	private int mSlot = 0;
	/**
	 * Set by the controller before closing: true after the server has confirmed the use.
	 */
	public boolean isUsed = false;
	/**
	 * True from OpenItemView until Remove. isWindowAnimation is true only while the open or close
	 * animation runs.
	 */
	boolean isOpenWindow = false;
	boolean isWindowAnimation = false;

	Animation OpenAnim = null;
	Animation CloseAnim = null;
	/**
	 * Shared by both animations, which are told apart by identity. The open animation shows the
	 * window when it starts, and the close animation calls Remove when it ends.
	 */
	private Animation.AnimationListener ItemViewAnimation = new Animation.AnimationListener() {

		public void onAnimationStart(Animation animation) {
			isWindowAnimation = true;
			if (animation == OpenAnim) {
				// The window is added INVISIBLE, so it only appears once the open animation has
				// begun.
				mItemView.setVisibility(View.VISIBLE);
			}
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			isWindowAnimation = false;
			if (animation == CloseAnim) {
				Remove();
			}
		}
	};

	public ItemView(Activity context) {
		// With -1, Select's range check fails, so no row is preselected; the shortcut slot is 0.
		this(context, -1, 0);
	}

	/**
	 * itemIndex is the row selected when the list opens; slot is the shortcut slot that the
	 * register and remove buttons change.
	 */
	public ItemView(Activity context, int itemIndex, int slot) {
		// Resource 0 is passed because getView builds every row itself.
		super(context, 0);
		mContext = context;
		selected = itemIndex;
		mSlot = slot;
		init();
	}

	private void init() {
		mItemView = new RelativeLayout(mContext);
		mItemView.setLayoutParams(GameScreen.instance.buildLayoutParams(640, 960, 0, 0, 0, 0, true));
		mItemView.setBackgroundDrawable(new BitmapDrawable(MenuButtonSet
				.loadBitmap(GameScreen.instance.classLoader.getResource("res/drawable/eve_waku_0.png"))));
		// Stays hidden until the open animation's start listener makes it visible.
		mItemView.setVisibility(View.INVISIBLE);

		list = new ListView(mContext);
		list.setVerticalFadingEdgeEnabled(false);
		list.setAdapter(this);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Select(position);
			}
		});
		// The list sits below the description text, which covers 70 to 220, and ends above the
		// button row at 870.
		mItemView.addView(list, GameScreen.instance.buildLayoutParams(638, 575, 2, 273, 0, 0, true));

		itemText = new CustomText(mContext, 5, 0);
		mItemView.addView(itemText, GameScreen.instance.buildLayoutParams(630, 150, 90, 70, 0, 0, true));

		// ok, shop and register pass true, so their clicks report OK to the game. remove and
		// Cancel pass false, so theirs report cancel.
		okButton = new sys.ButtonView(mContext, MenuButtonSet.loadBitmap(GameScreen.instance.menuButtonSet.itemOkButton), true);
		okButton.SetClickEventListener(new sys.ClickListener() {
			public void ClickEvent(View v) {
				UseItem();
			}
		});
		shopButton = new sys.ButtonView(mContext, MenuButtonSet.loadBitmap(GameScreen.instance.menuButtonSet.itemShopButton), true);
		shopButton.SetClickEventListener(new sys.ClickListener() {
			public void ClickEvent(View v) {
				GameScreen.instance.netClient.goToShop();
			}
		});
		registerButton = new sys.ButtonView(mContext, MenuButtonSet.loadBitmap(GameScreen.instance.menuButtonSet.registerButton), true);
		registerButton.SetClickEventListener(new sys.ClickListener() {
			public void ClickEvent(View v) {
				RegisterShortCut();
			}
		});
		removeButton = new sys.ButtonView(mContext, MenuButtonSet.loadBitmap(GameScreen.instance.menuButtonSet.removeButton), false);
		removeButton.SetClickEventListener(new sys.ClickListener() {
			public void ClickEvent(View v) {
				String user = GameScreen.instance.getUserName();
				// Deleting both files empties the slot; refreshMenu then redraws it.
				FileStore.deleteFile(mContext, "shortcutitem_" + user + "_" + mSlot);
				FileStore.deleteFile(mContext, "itemicon_" + user + "_" + mSlot);
				GameScreen.instance.refreshMenu(mSlot);
			}
		});
		Cancel = new sys.ButtonView(mContext, MenuButtonSet.loadBitmap(
				GameScreen.instance.classLoader.getResource("res/drawable/btn_itm_close_1.png")), false);
		Cancel.SetClickEventListener(new sys.ClickListener() {
			public void ClickEvent(View v) {
				CloseItemView();
			}
		});
		// A fully transparent filter, so the close button shows no tint while pressed.
		Cancel.SetFilterColor(0x00000000);

		mItemView.addView(okButton, GameScreen.instance.buildLayoutParams(140, 68, 20, 870, 0, 0, true));
		mItemView.addView(shopButton, GameScreen.instance.buildLayoutParams(140, 68, 170, 870, 0, 0, true));
		mItemView.addView(registerButton, GameScreen.instance.buildLayoutParams(140, 68, 320, 870, 0, 0, true));
		mItemView.addView(removeButton, GameScreen.instance.buildLayoutParams(140, 68, 470, 870, 0, 0, true));
		mItemView.addView(Cancel, GameScreen.instance.buildLayoutParams(84, 82, 557, -2, 0, 0, true));

		// Animations are looked up by name at run time, so the app package needs the anim
		// resources open_dialog and close_dialog. getIdentifier returns 0 for a missing name, and
		// loading id 0 throws.
		int id = mContext.getResources().getIdentifier("open_dialog", "anim", mContext.getPackageName());
		OpenAnim = AnimationUtils.loadAnimation(mContext, id);
		OpenAnim.setAnimationListener(ItemViewAnimation);
		id = mContext.getResources().getIdentifier("close_dialog", "anim", mContext.getPackageName());
		CloseAnim = AnimationUtils.loadAnimation(mContext, id);
		CloseAnim.setAnimationListener(ItemViewAnimation);
	}

	public void OpenItemView() {
		if (isOpenWindow == true || isWindowAnimation == true) {
			return;
		}
		// Marked open at once, so a second open before the animation starts does nothing.
		isOpenWindow = true;
		GameScreen.instance.getSlotLayout().addView(mItemView);
		mItemView.startAnimation(OpenAnim);
		// Rows are added on each open and cleared by Remove, so they do not pile up between
		// openings. A null item array leaves the list empty.
		ItemInfo[] items = GameScreen.instance.netClient.getItems();
		if (items != null) {
			for (int i = 0; i < items.length; ++i) {
				add(new ItemImage(items[i], 0));
			}
		}
		// Reapplies the stored selection. For example, selected 5 with 3 rows changes nothing: the
		// text stays as it was, and OK and register then do nothing.
		Select(selected);
	}

	void Select(int position) {
		// Out-of-range positions, -1 included, leave both selected and the text unchanged.
		if (position < 0 || position >= getCount()) {
			return;
		}
		selected = position;
		itemText.setText(getItem(position).extraText);
	}

	void UseItem() {
		// Ignored during an animation, so an item cannot be used while the window opens or closes.
		if (selected < 0 || selected >= getCount() || isWindowAnimation) {
			return;
		}
		// OK is disabled before the reserve starts, so a second press cannot reserve the item
		// twice; nothing here enables it again.
		okButton.isEnable = false;
		Reserve(mContext, getItem(selected));
	}

	/**
	 * Registers the selected item to the shortcut slot, with its icon once it has loaded.
	 */
	void RegisterShortCut() {
		if (selected < 0 || selected >= getCount()) {
			return;
		}
		ItemImage item = getItem(selected);
		// Only the row's first source item is stored, and the cast expects it to be an ItemInfo.
		ItemInfo info = (ItemInfo) item.sourceItems.get(0);
		ShortCutItem shortCut = new ShortCutItem();
		shortCut.itemId = info.id;
		shortCut.itemName = info.name;
		shortCut.iconUrl = info.imageUrl;
		String user = GameScreen.instance.getUserName();
		FileStore.writeObject(mContext, shortCut, "shortcutitem_" + user + "_" + mSlot);
		// Without a loaded bitmap, no icon file is written for the slot.
		if (item.bitmap != null) {
			FileStore.writeObject(mContext, GameScreen.bitmapToBytes(item.bitmap), "itemicon_" + user + "_" + mSlot);
		}
		GameScreen.instance.refreshMenu(mSlot);
	}

	/**
	 * Stores the item as reserveitem<slot> and starts the reserve request; the controller hands it
	 * to the engine when the server has accepted it.
	 */
	static void Reserve(Activity activity, ItemImage item) {
		// Copies the row's parameters field by field, in the order the ReserveItem fields are
		// declared.
		ItemInfo info = (ItemInfo) item.sourceItems.get(0);
		ReserveItem reserve = new ReserveItem();
		reserve.itemId = info.id;
		reserve.useIndex = item.slot;
		reserve.itemType = item.paramType;
		reserve.itemValue = item.valueA;
		reserve.itemCount = item.valueB;
		reserve.itemEffect = item.valueC;
		reserve.startGame = item.valueD;
		reserve.gameLength = item.countLimit;
		reserve.rate = item.category;
		reserve.limitValue = item.priority;
		reserve.option = item.kind;
		// The file is keyed by the row's slot; slot 2, for example, gives reserveitem2. It is
		// written before reserveItems runs, so the file already exists when the request starts.
		FileStore.writeObject(activity, reserve, "reserveitem" + item.slot);
		GameScreen.instance.useItemEffect(item);
		GameScreen.instance.reserveItems();
	}

	public void CloseItemView() {
		// Only starts the animation; the window is detached later by Remove, when CloseAnim ends.
		if (isOpenWindow == false || isWindowAnimation == true) {
			return;
		}
		mItemView.startAnimation(CloseAnim);
	}

	/**
	 * Does nothing unless the window is open. After a confirmed use the shortcut icons are
	 * refreshed.
	 */
	public void Remove() {
		// Keeps a second Remove, or one made before opening, from detaching views and resuming the
		// game again.
		if (!isOpenWindow) {
			return;
		}
		mItemView.setVisibility(View.GONE);
		isOpenWindow = false;
		GameScreen.instance.getSlotLayout().removeView(mItemView);
		// Empties the rows so the next open refills them from fresh item data.
		clear();
		if (isUsed) {
			GameScreen.instance.updateShortCut();
		}
		// Every close re-enables the menu and resumes the game, whether or not an item was used.
		GameScreen.instance.menuEnabled = true;
		GameScreen.instance.resumeGame();
	}

	/**
	 * For final teardown only, since the open and close methods use mItemView without a null
	 * check.
	 */
	public void Dispose() {
		if (mItemView != null) {
			mItemView.removeAllViews();
			mItemView = null;
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A row that the ListView passes back is reused. A new row gets icon, name and label
		// children in that order, which the code below reads by index 0, 1 and 2.
		RelativeLayout row = (RelativeLayout) convertView;
		if (row == null) {
			row = new RelativeLayout(mContext);
			// Row height is 120 units converted through fitLayoutParams; the width fills the list.
			row.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					GameScreen.instance.fitLayoutParams(new ViewGroup.LayoutParams(0, 0), 630, 120).height));
			row.setBackgroundDrawable(new BitmapDrawable(MenuButtonSet
					.loadBitmap(GameScreen.instance.classLoader.getResource("res/drawable/itm_waku_1.png"))));
			row.addView(new ImageView(mContext), GameScreen.instance.buildLayoutParams(100, 100, 10, 10, 0, 0, true));
			row.addView(new CustomText(mContext, 1, 0), GameScreen.instance.buildLayoutParams(400, 60, 130, 10, 0, 0, true));
			row.addView(new CustomText(mContext, 4, 0), GameScreen.instance.buildLayoutParams(90, 110, 540, 0, 0, 0, true));
		}
		ItemImage item = getItem(position);
		ImageView icon = (ImageView) row.getChildAt(0);
		// The loaded bitmap is preferred; until it exists, the item's drawable is shown.
		if (item.bitmap != null) {
			icon.setImageBitmap(item.bitmap);
		} else {
			icon.setImageDrawable(item.drawable);
		}
		((CustomText) row.getChildAt(1)).setText(item.itemName);
		((CustomText) row.getChildAt(2)).setText(item.labelText);
		// Set on each bind, so the highlight follows selected whenever rows are redrawn.
		row.setSelected(position == selected);
		return row;
	}
}
