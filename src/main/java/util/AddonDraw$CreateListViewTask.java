package util;

import android.graphics.Color;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import debug.LOG;

/**
 * On the main thread, builds a frame of the 320x480 reference scaled to the display and offset to
 * center it. An ImageView and the list layout share these params, and both start hidden.
 */
final class AddonDraw$CreateListViewTask extends AbstractScrollView$AbstractCreateTask
{
  final AddonDraw this$0;

  AddonDraw$CreateListViewTask(AddonDraw draw)
  {
    super(draw);
    this.this$0 = draw;
  }

  @Override
  public void run()
  {
    Display display = ((WindowManager)this.this$0.mMainActivity.getSystemService("window")).getDefaultDisplay();
    int i = display.getWidth();
    int j = display.getHeight();
    int k = 0;
    // This uses the same aspect test as calcMarginParam. Displays below 1.5 scale by height and
    // are centered horizontally.
    if ((double)j / i < 1.5D)
      k = 1;
    float f = i / 320.0F;
    if (k != 0)
      f = j / 480.0F;
    float f1 = (display.getHeight() - 480.0F * f) / 2.0F;
    float f2 = 0.0F;
    if (k != 0)
    {
      f1 = 0.0F;
      f2 = (display.getWidth() - 320.0F * f) / 2.0F;
    }
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(320.0F * f), (int)(480.0F * f));
    String str = "width:" + i + ", height:" + display.getHeight() + ",fscale:" + f + ",margine_height:" + f1;
    LOG.D("ScrollView.java", str);
    // Example: 1080x1920 with f 3.375 and f1 150 gives left and right 40, top 669, bottom 264 and
    // height 1053.
    int i1 = (int)(f2 + 12.0F * f);
    int i2 = (int)(f1 + 154.0F * f);
    int i3 = (int)(f1 + 34.0F * f);
    params.setMargins(i1, i2, i1, i3);
    if (k != 0)
      params.width = ((int)(304.0F * f));
    else
      params.height = ((int)(312.0F * f));
    this.this$0.mImageView = new ImageView(this.this$0.mActivity);
    // The ImageView is added before the list layout, so the list draws on top of it.
    this.this$0.mActivity.mViewGroup.addView(this.this$0.mImageView, params);
    this.this$0.mImageView.setVisibility(8);
    this.this$0.mView = this.this$0.mActivity.getLayoutInflater().inflate(2131230728, null);
    this.this$0.mActivity.mViewGroup.addView(this.this$0.mView, params);
    // The list is found through the activity after its layout is attached.
    ListView listView = (ListView)this.this$0.mActivity.findViewById(2131099679);
    listView.setBackgroundColor(Color.argb(0, 0, 0, 0));
    listView.setAdapter(this.this$0);
    listView.setScrollingCacheEnabled(false);
    listView.setOnItemClickListener(new AddonDraw$ItemClickListener(this.this$0));
    this.this$0.mView.setVisibility(8);
  }
}
