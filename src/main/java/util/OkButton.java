/*
 * An image button that swaps to a pressed image on down and back on up, cancel or outside. On up
 * it calls the native dispatchClick only when the finger has stayed close to where it went down.
 * Every event is consumed.
 */
package util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tellenix.ue0254.R;

public final class OkButton extends ImageView implements View.OnTouchListener {
	public float TouchX = 0;
	public float TouchY = 0;

	private native void dispatchClick();

	public OkButton(Context context) {
		super(context);
		this.setImageResource(R.drawable.common_button_ok);
		this.setOnTouchListener(this);
	}

	public static final int WIDTH = 86;
	public static final int HEIGHT = 36;

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				setImageResource(R.drawable.common_button_ok_0);
				TouchX = event.getX();
				TouchY = event.getY();
				break;
			}
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP: {
				setImageResource(R.drawable.common_button_ok);
				// Both axes are compared with WIDTH: a down at (10,10) and an up at (90,40) give
				// 80 and 30, both under 86, so it clicks; an up at (100,10) gives 90 and does not.
				if ((Math.abs(event.getX() - TouchX) < WIDTH) && (Math.abs(event.getY() - TouchY) < WIDTH)) {
					dispatchClick();
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
				setImageResource(R.drawable.common_button_ok);
				break;
			case MotionEvent.ACTION_OUTSIDE:
				setImageResource(R.drawable.common_button_ok);
				break;
			default:
				break;
		}
		return true;
	}
}
