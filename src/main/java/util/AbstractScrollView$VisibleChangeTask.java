package util;

import android.view.View;

/**
 * Shows the list view, or hides it with GONE, on the main thread.
 */
class AbstractScrollView$VisibleChangeTask implements Runnable
{
  final AbstractScrollView this$0;
  private final boolean mVisible;

  AbstractScrollView$VisibleChangeTask(AbstractScrollView view, boolean visible)
  {
    this.this$0 = view;
    this.mVisible = visible;
  }

  protected int getVisibleState()
  {
    return this.mVisible ? View.VISIBLE : View.GONE;
  }

  public void run()
  {
    if (this.this$0.mView != null)
      this.this$0.mView.setVisibility(getVisibleState());
  }
}
