/*
 * Auto-mode button whose image comes from a table: the row is chosen by the native
 * getAutoTouchState, and column 0 is the released image while column 1 is the pressed image.
 * Pressing shows the pressed image. Releasing calls the native dispatchClick and then redraws from
 * the state read after that call.
 */
package util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tellenix.ue0254.R;

public final class AutoTouchButton extends ImageView
  implements View.OnTouchListener
{
  public static final int HEIGHT = 40;
  public static final int WIDTH = 96;
  public boolean AutoTouchState = false;
  private int[][] imageTbl;
  public float TouchX = 0.0F;
  public float TouchY = 0.0F;

  public AutoTouchButton(Context context)
  {
    super(context);
    // The native state indexes the rows, so it must return 0 or 1.
    this.imageTbl = new int[][] { { R.drawable.btn_auto_off, R.drawable.btn_auto_off_on }, { R.drawable.btn_auto_on, R.drawable.btn_auto_on_on } };
    setImageResource(this.imageTbl[getButtonChangeInfo()][0]);
    setOnTouchListener(this);
  }

  private native void dispatchClick(boolean autoTouchState);

  private native int getAutoTouchState();

  private int getButtonChangeInfo()
  {
    return getAutoTouchState();
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    switch (event.getAction())
    {
    default:
      // Other actions, such as moves, are consumed without changing the image.
      return true;
    case MotionEvent.ACTION_DOWN:
      setImageResource(this.imageTbl[getButtonChangeInfo()][1]);
      return true;
    case MotionEvent.ACTION_UP:
      // This case falls through to the cancel cases, so after the click the released image is
      // redrawn from the state read after the click.
      dispatchClick(this.AutoTouchState);
    case MotionEvent.ACTION_CANCEL:
    case MotionEvent.ACTION_OUTSIDE:
    }
    setImageResource(this.imageTbl[getButtonChangeInfo()][0]);
    return true;
  }
}
