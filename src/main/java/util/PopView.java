/*
 * Shows an achievement banner that drops in from above, waits, slides out and is then hidden.
 * OpenPopView takes the next AchieveInfo, sets the frame by rank and sets the text, then starts
 * startanim. onAnimationStart makes the banner visible and sets isAnimation; the end of startanim
 * chains endanim, and the end of endanim calls Remove, which hides the banner and clears
 * isAnimation. While a banner is animating, OpenPopView only reschedules PopUpRunnable. A tap
 * removes the banner at once and reschedules PopUpRunnable after one second.
 */
package util;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.achieve.AchieveInfo;
import app.image.MenuButtonSet;
import e.GameScreen;

public class PopView implements Animation.AnimationListener {
	private static final int WIDTH = 640;
	
	/**
	 * Window size and position, passed to GameScreen.buildLayoutParams; the text area below is
	 * placed relative to this window.
	 */
	private static final int WINDOW_WIDTH = 592;
	private static final int WINDOW_HEIGHT = 140;
	private static final int WINDOW_X = 24;
	private static final int WINDOW_Y = 157;
	
	private static final int TEXT_WIDTH = 480;
	private static final int TEXT_HEIGHT = 120;
	private static final int TEXT_X = 56;
	private static final int TEXT_Y = 8;
	
	private Activity mContext = null;
	private RelativeLayout mAchieveView = null;
	private ImageView iv = null;
	private CustomText tv = null;
	private boolean isAnimation = false;
	private Animation startanim = null;
	private Animation endanim = null;

	public Runnable PopUpRunnable = new Runnable() {
		synchronized public void run() {
			GameScreen.instance.postEvent();
		}
	};	
	public PopView( Activity activity ) {
		mContext = activity;
		init();
	}
	
	private void init() {
		mAchieveView = new RelativeLayout( mContext );
		mAchieveView.setVisibility(View.GONE);

		//Layoutの設定
		mAchieveView.setLayoutParams( GameScreen.instance.buildLayoutParams( WINDOW_WIDTH, WINDOW_HEIGHT, WINDOW_X, WINDOW_Y, 0, 0, true ) );
		mAchieveView.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				// Removing first clears isAnimation, so a later OpenPopView call does not just
				// reschedule itself.
				Remove();
				GameScreen.instance.handler.postDelayed(PopUpRunnable,1000);
			}
		});
		iv = new ImageView(mContext);
		iv.setBackgroundDrawable(new BitmapDrawable(MenuButtonSet.loadBitmap(GameScreen.instance.classLoader.getResource("res/drawable/menu_wak_gol_00.png"))));
		tv = new CustomText( mContext, 4, 0x00000000);
		
		mAchieveView.addView(iv, GameScreen.instance.buildLayoutParams(WINDOW_WIDTH, WINDOW_HEIGHT, 0, 0, 0, 0, true));
		mAchieveView.addView(tv, GameScreen.instance.buildLayoutParams(TEXT_WIDTH, TEXT_HEIGHT, TEXT_X, TEXT_Y, 0, 0, true));

		// Moves from 200 pixels above its place down to its place in 800 ms with a bouncing
		// finish; fill-after holds the final position until endanim starts.
		startanim = new TranslateAnimation( 0, 0, -200,0);
		startanim.setDuration( 800 );
		startanim.setFillAfter( true );
		startanim.setAnimationListener(this);
		startanim.setInterpolator(new BounceInterpolator());
		// The slide-out animation is looked up by resource name at run time; the 2000 ms start
		// offset is how long the banner stays still before it leaves.
		int id = mContext.getResources().getIdentifier( "slide_out", "anim", mContext.getPackageName());
		endanim = AnimationUtils.loadAnimation( mContext, id);
		endanim.setStartOffset( 2000 );
		endanim.setAnimationListener(this);
	}
	public void Dispose() {
		if ( mAchieveView != null ) {
			mAchieveView.removeAllViews();
			mAchieveView = null;
		}
	}
	public void OpenPopView() {
		if ( isAnimation ) {
			// A banner is still on screen, so the call retries in four seconds instead of
			// interrupting it.
			GameScreen.instance.handler.postDelayed(PopUpRunnable,4000);
			return;
		}
		AchieveInfo info = GameScreen.instance.netClient.nextAchieve();
		if ( info == null ) {
			return;
		}
		// Ranks other than 1 and 2 keep whatever frame was set last.
		switch ( info.getRank() ) {
		case 1:		//SILVER
			iv.setBackgroundDrawable(new BitmapDrawable(MenuButtonSet.loadBitmap(GameScreen.instance.classLoader.getResource("res/drawable/menu_wak_sil_00.png"))));
			break;
		case 2: 	//GOLD
			iv.setBackgroundDrawable(new BitmapDrawable(MenuButtonSet.loadBitmap(GameScreen.instance.classLoader.getResource("res/drawable/menu_wak_gol_00.png"))));
			break;
		}
		tv.setText(info.getMessage());
		tv.setFontSize(16);
		mAchieveView.startAnimation( startanim );
		GameScreen.instance.handler.postDelayed(PopUpRunnable,4000);
	}

	public void Remove() {
		if ( mAchieveView != null ) {
			mAchieveView.clearAnimation();
			mAchieveView.setVisibility( View.GONE );
			iv.setVisibility(View.GONE);
			tv.setText("");
			isAnimation = false;
		}
	}

	public RelativeLayout getLayout() {
		return mAchieveView;
	}
	
	public void initLayout() {
		mAchieveView.setLayoutParams( GameScreen.instance.buildLayoutParams( WINDOW_WIDTH, WINDOW_HEIGHT, WINDOW_X, WINDOW_Y, 0, 0, true ) );
		iv.setLayoutParams(GameScreen.instance.buildLayoutParams(WINDOW_WIDTH, WINDOW_HEIGHT, 0, 0, 0, 0, true));
		tv.setLayoutParams(	GameScreen.instance.buildLayoutParams(TEXT_WIDTH, TEXT_HEIGHT, TEXT_X, TEXT_Y, 0, 0, true ) );
	}
	
	@Override
	public void onAnimationEnd(Animation anim) {
		// endanim starts only after startanim ends, so the two run back to back on the same view.
		if ( anim == startanim ) {
			mAchieveView.startAnimation( endanim );
		}
		if ( anim == endanim ) {
			Remove();
		}
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
	}

	@Override
	public void onAnimationStart(Animation anim) {
		if ( anim == startanim ) {
			isAnimation = true;
			mAchieveView.setVisibility( View.VISIBLE );
			iv.setVisibility(View.VISIBLE);
		}
	}
}
