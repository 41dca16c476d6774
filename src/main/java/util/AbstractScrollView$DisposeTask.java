package util;

/**
 * Detaches the list view from the activity, clears its drawables and the rows.
 */
class AbstractScrollView$DisposeTask implements Runnable
{
  final AbstractScrollView this$0;

  AbstractScrollView$DisposeTask(AbstractScrollView view)
  {
    this.this$0 = view;
  }

  public void run()
  {
    if (this.this$0.mView != null)
    {
      this.this$0.mActivity.mViewGroup.removeView(this.this$0.mView);
      AbstractScrollView.releaseView(this.this$0.mView);
      this.this$0.mView = null;
    }
    this.this$0.clear();
  }
}
