package util;

import android.widget.RelativeLayout;

/**
 * Holds the requested size and margins and builds RelativeLayout params from them through the
 * owner's DisplayData. Subclasses supply run().
 */
public abstract class AbstractScrollView$AbstractCreateTask
  implements Runnable
{
  protected int mHeight;
  protected int mMarginBottom;
  protected int mMarginLeft;
  protected int mMarginRight;
  protected int mMarginTop;
  protected int mWidth;
  final AbstractScrollView this$0;

  public AbstractScrollView$AbstractCreateTask(AbstractScrollView view)
  {
    this.this$0 = view;
  }

  public AbstractScrollView$AbstractCreateTask(AbstractScrollView view, int width, int height, int marginLeft, int marginTop, int marginRight, int marginBottom)
  {
    this.this$0 = view;
    initialize(width, height, marginLeft, marginTop, marginRight, marginBottom);
  }

  /**
   * Uses the values from initialize. They are all zero if initialize was never called.
   */
  public RelativeLayout.LayoutParams createLayoutParams()
  {
    return createLayoutParams(this.mWidth, this.mHeight, this.mMarginLeft, this.mMarginTop, this.mMarginRight, this.mMarginBottom);
  }

  /**
   * Right and bottom margins are derived from the 320x480 reference screen. Example: width 200
   * with left 60 gives right 60, and height 100 with top 300 gives bottom 80.
   */
  public RelativeLayout.LayoutParams createLayoutParams(int width, int height, int marginLeft, int marginTop)
  {
    float f = 320.0F;
    int i = 480 - (height + marginTop);
    int j = (int)f - (width + marginLeft);
    // update() is called on every build, before the params are created.
    return this.this$0.mDisplayData.update().createLayoutParam(width, height, marginLeft, marginTop, j, i);
  }

  public RelativeLayout.LayoutParams createLayoutParams(int width, int height, int marginLeft, int marginTop, int marginRight, int marginBottom)
  {
    return this.this$0.mDisplayData.update().createLayoutParam(width, height, marginLeft, marginTop, marginRight, marginBottom);
  }

  public void initialize(int width, int height, int marginLeft, int marginTop, int marginRight, int marginBottom)
  {
    this.mWidth = width;
    this.mHeight = height;
    this.mMarginLeft = marginLeft;
    this.mMarginTop = marginTop;
    this.mMarginRight = marginRight;
    this.mMarginBottom = marginBottom;
  }
}
