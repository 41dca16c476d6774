package util;

/**
 * Runs the base disposal first, then detaches and clears the backing ImageView. mImageView ends
 * null, so setVisible then does nothing.
 */
class AddonDraw$DisposeTaskEx extends AbstractScrollView$DisposeTask
{
  final AddonDraw this$0;

  AddonDraw$DisposeTaskEx(AddonDraw draw)
  {
    super(draw);
    this.this$0 = draw;
  }

  @Override
  public void run()
  {
    super.run();
    if (this.this$0.mImageView != null)
    {
      this.this$0.mActivity.mViewGroup.removeView(this.this$0.mImageView);
      AbstractScrollView.releaseView(this.this$0.mImageView);
    }
    this.this$0.mImageView = null;
  }
}
