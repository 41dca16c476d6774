package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.ui.GameController;
import sys.ButtonView;

class ShortCutButton extends ButtonView {

	public int no = 0;
	public boolean isEnableDialog = true;
	
	public ShortCutButton(Context context, Bitmap bmp, boolean isEnableList) {
		super(context, bmp, isEnableList);
	}

	@Override
	public void onClick(View v) {
		if ( GameController.instance.isTimerOn == true ) { 
			return;
		}
		if ( isEnable == false ) {
			if ( GameController.instance.isActive == false ) {
				return;
			}
			if ( GameController.instance.pendingKind == 0 ) {
				GameController.instance.itemCount = no;
				GameController.instance.pauseGame();
				GameController.instance.setCounter(5);
				GameController.instance.openItemCheck();
				GameController.instance.isTimerOn = true;
				GameController.instance.okButton();
				return;
			}
			return;
		}	
		setColorFilter( null );
		isLock = false;
		if ( mClickLisener != null ) {
			if ( isOKButton ) {
				GameController.instance.okButton();
			} else {
				GameController.instance.cancelButton();
			}
			mClickLisener.ClickEvent( v );
		}
	}	
}
