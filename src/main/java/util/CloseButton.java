/*
 * Close button that shows its pressed image on down and its normal image on up, cancel or outside.
 * It calls the native dispatchClick only when the release lands within the button's size of the
 * press point.
 */
package util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tellenix.ue0254.R;

public final class CloseButton extends ImageView
        implements View.OnTouchListener {
    public static final int HEIGHT = 24;
    public static final int WIDTH = 24;
    public float TouchX = 0.0F;
    public float TouchY = 0.0F;

    public CloseButton(Context context) {
        super(context);
        setImageResource(R.drawable.btn_close);
        setOnTouchListener(this);
    }

    private native void dispatchClick();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setImageResource(R.drawable.btn_close_on);
                this.TouchX = event.getX();
                this.TouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                setImageResource(R.drawable.btn_close);
                // only a release near the press point counts as a click
                if ((Math.abs(event.getX() - this.TouchX) < WIDTH) && (Math.abs(event.getY() - this.TouchY) < HEIGHT))
                    dispatchClick();
                break;
            // Outside restores the released image without a click, the same as cancel.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                setImageResource(R.drawable.btn_close);
                break;
        }
        // Every event is consumed, so the button keeps receiving the rest of the gesture.
        return true;
    }
}
