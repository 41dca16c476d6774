package util;

import android.view.View;
import android.widget.AdapterView;

final class AddonDraw$ItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AddonDraw this$0;

  AddonDraw$ItemClickListener(AddonDraw draw)
  {
    this.this$0 = draw;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // The native click runs while holding the getSysMng() lock, so it is serialized with other
    // code that locks that object.
    synchronized (this.this$0.mActivity.getSysMng())
    {
      this.this$0.onItemClick(this.this$0.mObjID, position);
      return;
    }
  }
}
