/*
 * Handles taps on a shortcut slot button. Taps are ignored while the game timer is on. When the
 * button is disabled, it records its slot number and opens the item check through GameScreen, but
 * only if the game is active and nothing is pending. When enabled, it clears the lock and tint,
 * presses OK or cancel according to isOKButton, and calls the click listener.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import e.GameScreen;
import sys.ButtonView;

class ShortCutButton extends ButtonView {

	public int no = 0;
	public boolean isEnableDialog = true;
	
	public ShortCutButton(Context context, Bitmap bmp, boolean isEnableList) {
		super(context, bmp, isEnableList);
	}

	@Override
	public void onClick(View v) {
		if ( GameScreen.instance.isTimerOn == true ) { 
			return;
		}
		if ( isEnable == false ) {
			if ( GameScreen.instance.isActive == false ) {
				return;
			}
			if ( GameScreen.instance.pendingKind == 0 ) {
				GameScreen.instance.shortCutSlot = no;
				GameScreen.instance.pauseGame();
				GameScreen.instance.setPendingKind(5);
				GameScreen.instance.openItemCheck();
				GameScreen.instance.isTimerOn = true;
				GameScreen.instance.okButton();
				return;
			}
			return;
		}	
		setColorFilter( null );
		isLock = false;
		if ( mClickLisener != null ) {
			if ( isOKButton ) {
				GameScreen.instance.okButton();
			} else {
				GameScreen.instance.cancelButton();
			}
			mClickLisener.ClickEvent( v );
		}
	}	
}
