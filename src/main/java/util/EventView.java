/*
 * A panel shown over the game's slot layout that lists event entries from the network client and
 * shows the current event description above them. The class is itself the ArrayAdapter of Event
 * rows for the ListView inside the panel. OpenEventView attaches the panel, starts the open
 * animation and fills the list. The shared animation listener marks the panel open, fills the
 * description once the open animation ends, and calls Remove after the close animation. Remove
 * detaches the panel, empties the list, re-enables the menu and resumes the game; isOpenWindow and
 * isWindowAnimation keep open and close from running twice or mid-animation.
 */
package util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import e.GameScreen;
import app.image.MenuButtonSet;

public class EventView extends ArrayAdapter<EventView.Event> {
	RelativeLayout mEventView = null;
	CustomText eventData = null;
	private sys.ButtonView okButton = null;
	private sys.ButtonView Cancel = null;
	private ListView list = null;
	private int eventlistID;
	private int achieveTextID;
	/**
	 * Set when the open animation starts, not when OpenEventView is called, and cleared by Remove.
	 */
	boolean isOpenWindow = false;
	/**
	 * True from the start to the end of either animation.
	 */
	boolean isWindowAnimation = false;

	//このメモ情報を表示するためのイベントビューのtextView情報を持つクラス
	private class ViewHolder {
		CustomText achieveText;
	}

	/**
	 * The text of one list row.
	 */
	public static class Event {
		String mAchievementText;

		public Event(String achieveText) {
			mAchievementText = achieveText;
		}
	}

	Animation OpenAnim = null;
	Animation CloseAnim = null;
	private Animation.AnimationListener ItemViewAnimation = new Animation.AnimationListener() {

		public void onAnimationStart(Animation animation) {
			isWindowAnimation = true;
			// Only the open animation changes visibility here; after the close animation, Remove
			// hides the panel.
			if (animation == OpenAnim) {
				mEventView.setVisibility(View.VISIBLE);
				isOpenWindow = true;
			}
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			isWindowAnimation = false;
			if (animation == OpenAnim) {

				// イベント情報が取れなかった時は、イベント情報が存在しない旨の文言を表示する
				if (GameScreen.instance.netClient.getEventInfo() != null) {
					eventData.setText(GameScreen.instance.netClient.getEventInfo().description);
				} else {
					eventData.setText("イベント情報が存在しません。");
				}
			}
			if (animation == CloseAnim) {
				Remove();
			}
		}
	};

	/**
	 * Does nothing unless the panel is open, so a second call, for example when the close
	 * animation ends after Cancel has already removed the panel, has no effect.
	 */
	public void Remove() {
		if (!isOpenWindow) {
			return;
		}
		mEventView.setVisibility(View.GONE);
		isOpenWindow = false;
		GameScreen.instance.getSlotLayout().removeView(mEventView);
		// Empties the adapter so the next OpenEventView does not add entries to the old ones.
		clear();
		GameScreen.instance.menuEnabled = true;
		GameScreen.instance.resumeGame();
	}

	/**
	 * getIdentifier yields 0 when the name is absent, and inflating id 0 in getView would then
	 * fail.
	 */
	public EventView(Activity context) {
		super(context, 0);
		// イベントビューを生成
		this.mContext = context;
		eventlistID = this.mContext.getResources().getIdentifier("eventlist_row", "layout", this.mContext.getPackageName());
		achieveTextID = this.mContext.getResources().getIdentifier("achieveText", "id", this.mContext.getPackageName());
		init();
	}

	/**
	 * Field initializers run before the constructor body wherever they are declared, so this null
	 * does not overwrite the assignment made in the constructor.
	 */
	private Activity mContext = null;


	private void init() {
		mEventView = new RelativeLayout(mContext);
		mEventView.setLayoutParams(GameScreen.instance.buildLayoutParams(640, 960, 0, 0, 0, 0, true));
		mEventView.setBackgroundDrawable(new BitmapDrawable(MenuButtonSet
				.loadBitmap(GameScreen.instance.classLoader.getResource("res/drawable/eve_waku_0.png"))));
		mEventView.setVisibility(View.INVISIBLE);

		list = new ListView(mContext);
		list.setVerticalFadingEdgeEnabled(false);
		list.setAdapter(this);
		mEventView.addView(list,
				GameScreen.instance.buildLayoutParams(638, 575, 2, 273, 0, 0, true));

		//イベントデータを表示するtextviewをロードする
		eventData = new CustomText(mContext, 5, 0);
		eventData.setTextColor(Color.WHITE);
		mEventView.addView(eventData,
				GameScreen.instance.buildLayoutParams(630, 150, 90, 70, 0, 0, true));


		okButton = new sys.ButtonView(mContext, MenuButtonSet
				.loadBitmap(GameScreen.instance.menuButtonSet.okButton), true);
		okButton.SetClickEventListener(new sys.ClickListener() {

			public void ClickEvent(View v) {
				// OK closes through the animation, while Cancel below removes the panel at once.
				CloseEventView();
			}
		});
		Cancel = new sys.ButtonView(mContext, MenuButtonSet.loadBitmap(
				GameScreen.instance.classLoader.getResource("res/drawable/btn_itm_close_1.png")), false);
		Cancel.SetClickEventListener(new sys.ClickListener() {

			public void ClickEvent(View v) {
				 Remove();
			}
		});

		Cancel.SetFilterColor(0x00000000);

		mEventView.addView(okButton,
				GameScreen.instance.buildLayoutParams(184, 68, 220, 870, 0, 0, true));
		mEventView.addView(Cancel,
				GameScreen.instance.buildLayoutParams(84, 82, 557, -2, 0, 0, true));


		// イベントビューをオープンするアニメーション
		int id = mContext.getResources().getIdentifier("open_dialog", "anim", mContext.getPackageName());
		OpenAnim = AnimationUtils.loadAnimation(mContext, id);
		OpenAnim.setAnimationListener(ItemViewAnimation);

		// イベントビューをクローズするアニメーション
		id = mContext.getResources().getIdentifier("close_dialog", "anim", mContext.getPackageName());
		CloseAnim = AnimationUtils.loadAnimation(mContext, id);
		CloseAnim.setAnimationListener(ItemViewAnimation);

	}

	public void AddItem(String achieveText) {
		add(new Event(achieveText));
		notifyDataSetChanged();
	}

	/**
	 * Only starts the close animation; the panel is removed when it ends.
	 */
	public void CloseEventView() {
		if (isOpenWindow == false || isWindowAnimation == true) {
			return;
		}
		mEventView.startAnimation(CloseAnim);
	}

	/**
	 * After this, mEventView is null, so OpenEventView, CloseEventView and a Remove while open
	 * would dereference null.
	 */
	public void Dispose() {
		if (mEventView != null) {
			mEventView.removeAllViews();
			mEventView = null;
		}
	}


	public void OpenEventView() {
		if (isOpenWindow == true || isWindowAnimation == true) {
			return;
		}
		// The list is filled as the open animation starts; a null array from getEventList leaves
		// it empty.
		GameScreen.instance.getSlotLayout().addView(mEventView);
		mEventView.startAnimation(OpenAnim);
		String[] tmp = GameScreen.instance.netClient.getEventList(true);
		if (tmp != null) {
			for (int i = 0; i < tmp.length; ++i) {
				AddItem(tmp[i]);
			}
		}
	}

	/**
	 * Holder pattern: a new row is inflated and its text view cached in the tag, while a recycled
	 * row reuses the cached view.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			view = mContext.getLayoutInflater().inflate(this.eventlistID,  null);
			view.setBackgroundDrawable(new BitmapDrawable(MenuButtonSet
					.loadBitmap(GameScreen.instance.classLoader.getResource("res/drawable/itm_waku_1.png"))));
			// The row layout must hold a CustomText under this id, or the cast throws.
			CustomText text = (CustomText) view.findViewById(achieveTextID);

			// イベントのメモ情報を表示するtextviewの大きさと座標を設定
			ViewGroup.LayoutParams lp = text.getLayoutParams();
			GameScreen.instance.fitLayoutParams(lp, 630, 80);
			text.setLayoutParams(lp);
			holder = new ViewHolder();
			holder.achieveText = text;
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		Event ach = getItem(position);

		// Each row splits its text height into two lines, set on every bind.
		holder.achieveText.SetTextNum(2, 0);
		holder.achieveText.setText(ach.mAchievementText);

		return view;
	}

}
