/*
 * Builds a translucent text panel over the lower part of the slot screen and fills it from an
 * integer counter array supplied by setCounters. refresh writes the counters as labelled lines
 * when the visible flag is on, and clears the text when it is off. toggleVisible only flips that
 * flag, while postVisibility changes the view's real visibility through a VisibilityTask posted to
 * the game screen's handler. The constructor needs SlotMainActivity.smInstance to exist, because
 * the view is added to its view group.
 */
package lordetro.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellenix.ue0254.SlotMainActivity;

import e.GameScreen;

/**
 * デバッグモード中のレイヤ
 *
 */
public class StatusOverlay {
	
	private static final String[] resultLabels = { "" , "獲得" , "取りこぼし", "獲得(見た目はずれ)", "不明"};
	
	TextView textView = null;
			
	private String text = "";
	private int[] counters = new int[15];
	private boolean visible = true;
	
	private final String[] symbolNames = { "はずれ" , "リプレイ" , "リプレイ" , "リプレイ" , "押し順ベル" , "スイカ" , "チャンス目1" , "チャンス目2" , "弱チェリー" , "強チェリー" , "中段チェリー" , "BB中ベル" , "まどかフェイク" , "まどか中段" , "まどかクロスダウン"	};
	private final String[] roleNames = { "はずれ" ,  "異色7" , "紫7"  , "赤7"	};
	private final String[] mqLevels = {"Lv1", "Lv2", "Lv3"};
	private final String[] nightLevels = {"Lv1", "Lv2", "Lv3"};
	
	public void refresh() {
		if (textView == null) {
			return;
		}
		if (visible) {
			String roleName;
			// A nonzero role in slot 0 takes precedence over the symbol in slot 1. For example,
			// slot 0 = 3 shows 赤7, while slot 0 = 0 and slot 1 = 5 shows スイカ. Each index must stay
			// inside its name array, or the lookup throws.
			if (counters[0] == 0) {
				roleName = symbolNames[counters[1]];
			} else {
				roleName = roleNames[counters[0]];
			}
			text = "【成立役】" + roleName + "\n" +
				   "【入賞】" + roleName + resultLabels[counters[3]] + "\n" +
				   "【確率UP券成立回数】" + counters[4] + "\n" +
				   "【天井まで】" + counters[5] + "\n" +
				   "【MQレベル】" + mqLevels[counters[6]] + "\n" +
				   "【ワルプルギスの夜レベル】" + nightLevels[counters[7]] + "\n" +
				   "【弱チェリー成立回数】" + counters[9] + "\n" +
				   "【強チェリー成立回数】" + counters[10] + "\n" +
				   "【チャンス目成立回数】" + counters[11] + "\n" +
				   "【確率UP券有効残りG数】" + counters[12] + "\n" +
				   "【アイテム使用箇所】" + counters[13] + "  【ARTストック】" + counters[14] +"\n";
			textView.setText(text);
		} else {
			textView.setText(null);
		}
	}
	
	public StatusOverlay(Activity activity) {
		WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		
		textView = new TextView(activity);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// On a display 1920 pixels high, the panel starts 1190 px from the top and stops 57 px
		// above the bottom.
		layoutParams.topMargin = (int)(disp.getHeight() * 0.62f);
		layoutParams.bottomMargin = (int)(disp.getHeight() * 0.03f);
		textView.setLayoutParams(layoutParams);
		textView.setBackgroundColor(Color.argb(100, 0, 0, 0));
		SlotMainActivity.smInstance.mViewGroup.addView(textView);
	}

	
	public void toggleVisible() {
		visible = !visible;
	}
	
	public void postVisibility(int visibility) {
		GameScreen.instance.handler.post(new VisibilityTask(this, visibility));
	}

	public void setCounters(int[] counters) {
		this.counters = counters;
	}
	public boolean isVisible() {
		return visible;
	}
}
