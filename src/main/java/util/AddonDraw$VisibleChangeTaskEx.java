package util;

public class AddonDraw$VisibleChangeTaskEx extends AbstractScrollView$VisibleChangeTask
{
  final AddonDraw this$0;

  public AddonDraw$VisibleChangeTaskEx(AddonDraw draw, boolean visible)
  {
    super(draw, visible);
    this.this$0 = draw;
  }

  @Override
  public void run()
  {
    // The backing image changes visibility before the base task updates the list view. Both run on
    // the main thread.
    if (this.this$0.mImageView != null)
      this.this$0.mImageView.setVisibility(getVisibleState());
    super.run();
  }
}
