package util;

/**
 * Adds one row on the main thread.
 */
class AbstractScrollView$AddItemTask implements Runnable
{
  final AbstractScrollView this$0;
  private final Object mObject;

  AbstractScrollView$AddItemTask(AbstractScrollView view, Object object)
  {
    this.this$0 = view;
    this.mObject = object;
  }

  public void run()
  {
    this.this$0.add(this.mObject);
  }
}
