/*
 * Shows a list of add-on rows, each made of an icon, a description image, a price image and an
 * arrow image, all placed from a 320x480 base layout scaled to the screen. The create task works
 * out the scale and letterbox margins, adds a hidden ImageView and the inflated list layout with
 * the same params, and binds this adapter to the list. Native methods keyed by mObjID supply each
 * row's alpha through getViewColor and receive item clicks. The dispose and visibility tasks
 * extend the base ones so the extra ImageView is removed, shown and hidden together with the list.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tellenix.ue0254.R;
import com.tellenix.ue0254.SlotMainActivity;

import debug.LOG;

public class AddonDraw extends AbstractScrollView
{
  private final int BACK_COLOR_TRANSPARENT = Color.argb(0, 255, 255, 255);
  private final int BACK_COLOR_WHITE = Color.argb(64, 255, 255, 255);
  private float m_fscale;
  private float m_height;
  private boolean m_isWlarger;
  private float m_width;
  ImageView mImageView = null;
  SlotMainActivity mMainActivity = SlotMainActivity.smInstance;

  public AddonDraw(long objID)
  {
    super(objID);
    setCreateTask(new CreateListViewTask());
    setDisposeTask(new DisposeTaskEx());
  }

  /**
   * Example: 800x1280 has a ratio of 1.6, so it is not wider; fscale is 2.5 and m_height is (1280
   * - 1200) / 2 = 40. Example: 1200x1600 has a ratio of 1.33, so fscale is 1600 / 480 = 3.33,
   * m_height is 0 and m_width is about 66.7.
   */
  private void calcMarginParam()
  {
    WindowManager windowManager = (WindowManager)this.mMainActivity.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(metrics);
    this.m_isWlarger = false;
    int width = metrics.widthPixels;
    int height = metrics.heightPixels;
    // screens wider than 320x480 are scaled by height and centered horizontally
    if ((double)height / width < 1.5D)
      this.m_isWlarger = true;
    this.m_fscale = (width / 320.0F);
    if (this.m_isWlarger)
      this.m_fscale = (height / 480.0F);
    this.m_height = ((metrics.heightPixels - 480.0F * this.m_fscale) / 2.0F);
    this.m_width = 0.0F;
    if (this.m_isWlarger)
    {
      this.m_height = 0.0F;
      this.m_width = ((metrics.widthPixels - 320.0F * this.m_fscale) / 2.0F);
    }
  }

  /**
   * Static entry point for adding a row; an unknown id adds nothing.
   */
  public static void callAddItem(long objID, int icon, int doc, int prise, int arrow)
  {
    AddonDraw instance = (AddonDraw)getInstance(objID);
    if (instance != null)
      instance.addItem(icon, doc, prise, arrow);
  }

  /**
   * Only the alpha channel of the returned color is used, to fade every image in the row.
   */
  private native int getViewColor(long objID, int position);

  final native boolean onItemClick(long objID, int position);

  public void addItem(int icon, int doc, int prise, int arrow)
  {
    addItemObject(new Item(icon, doc, prise, arrow));
  }

  /**
   * The scale is recomputed on every call, so rows follow the current display. Positions are in
   * base units times m_fscale; for example, with fscale 3.375 the arrow sits at x = (int)(266 *
   * 3.375) = 897 and is 87 pixels square.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
      convertView = this.mLayoutInflater.inflate(R.layout.addon_row, null);
    calcMarginParam();
    Item item = (Item)getItem(position);
    // The description bitmap is decoded only to compare its width with its height.
    Bitmap bitmap = BitmapFactory.decodeResource(this.mMainActivity.getResources(), item.i_doc);
    int extraHeight;
    // This is integer division. A 300x100 bitmap gives 3, so extraHeight is 0. A 200x100 bitmap, or
    // any bitmap taller than it is wide, gives extraHeight of 40.
    if (2 >= bitmap.getWidth() / bitmap.getHeight())
      extraHeight = 40;
    else
      extraHeight = 0;
    int viewColor = getViewColor(this.mObjID, position);
    getRatio();
    ImageView iconView = (ImageView)convertView.findViewById(R.id.addon_icon);
    if (iconView != null)
    {
      RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int)(this.m_fscale * 72.0F), (int)(this.m_fscale * 72.0F));
      iconParams.setMargins((int)(8.0F * this.m_fscale), (int)(12.0F * this.m_fscale), 0, 0);
      iconView.setLayoutParams(iconParams);
      iconView.setImageResource(item.i_icon);
      iconView.setAlpha(Color.alpha(viewColor));
    }
    ImageView docView = (ImageView)convertView.findViewById(R.id.addon_doc);
    if (docView != null)
    {
      RelativeLayout.LayoutParams docParams = new RelativeLayout.LayoutParams((int)(186.0F * this.m_fscale), (int)((80.0F + extraHeight) * this.m_fscale));
      docParams.setMargins((int)(82.0F * this.m_fscale), (int)(0.0F * this.m_fscale), 0, 0);
      docView.setLayoutParams(docParams);
      docView.setImageResource(item.i_doc);
      docView.setAlpha(Color.alpha(viewColor));
    }
    ImageView priseView = (ImageView)convertView.findViewById(R.id.addon_prise);
    if (priseView != null)
    {
      RelativeLayout.LayoutParams priseParams = new RelativeLayout.LayoutParams((int)(54.0F * this.m_fscale), (int)(18.0F * this.m_fscale));
      priseParams.setMargins((int)(100.0F * this.m_fscale), (int)((68.0F + extraHeight) * this.m_fscale), 0, 0);
      priseView.setLayoutParams(priseParams);
      priseView.setImageResource(item.i_prise);
      priseView.setAlpha(Color.alpha(viewColor));
    }
    ImageView arrowView = (ImageView)convertView.findViewById(R.id.addon_arrow);
    if (arrowView != null)
    {
      RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams((int)(26.0F * this.m_fscale), (int)(26.0F * this.m_fscale));
      arrowParams.setMargins((int)(266.0F * this.m_fscale), (int)(30.0F * this.m_fscale), 0, 0);
      arrowView.setLayoutParams(arrowParams);
      arrowView.setImageResource(item.i_arrow);
      arrowView.setAlpha(Color.alpha(viewColor));
    }
    return convertView;
  }

  @Override
  public void setVisible(boolean visible)
  {
    // Both views must exist; otherwise nothing is posted and the call has no effect.
    if ((this.mView != null) && (this.mImageView != null))
      startTask(new VisibleChangeTaskEx(visible));
  }

  /**
   * Immutable holder of the four drawable resource ids for one row.
   */
  public static final class Item
  {
    public final int i_arrow;
    public final int i_doc;
    public final int i_icon;
    public final int i_prise;

    public Item(int icon, int doc, int prise, int arrow)
    {
      this.i_icon = icon;
      this.i_doc = doc;
      this.i_prise = prise;
      this.i_arrow = arrow;
    }
  }

  /**
   * Builds the views on the main thread using the same scale rule as calcMarginParam, read from
   * the default display.
   */
  final class CreateListViewTask extends AbstractCreateTask
  {
    @Override
    public void run()
    {
      Display display = ((WindowManager)mMainActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      int width = display.getWidth();
      int height = display.getHeight();
      int wLarger = 0;
      if ((double)height / width < 1.5D)
        wLarger = 1;
      float fscale = width / 320.0F;
      if (wLarger != 0)
        fscale = height / 480.0F;
      float marginHeight = (display.getHeight() - 480.0F * fscale) / 2.0F;
      float marginWidth = 0.0F;
      if (wLarger != 0)
      {
        marginHeight = 0.0F;
        marginWidth = (display.getWidth() - 320.0F * fscale) / 2.0F;
      }
      // The params start as the full 320x480 area scaled; the margins and one overridden dimension
      // below then fix the list's box.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(320.0F * fscale), (int)(480.0F * fscale));
      LOG.D("ScrollView.java", "width:" + width + ", height:" + display.getHeight() + ",fscale:" + fscale + ",margine_height:" + marginHeight);
      // Example: 1080x1920 with fscale 3.375 and marginHeight 150 gives left and right 40, top 669,
      // bottom 264 and height 1053.
      int marginSide = (int)(marginWidth + 12.0F * fscale);
      int marginTop = (int)(marginHeight + 154.0F * fscale);
      int marginBottom = (int)(marginHeight + 34.0F * fscale);
      params.setMargins(marginSide, marginTop, marginSide, marginBottom);
      // On wider screens the width becomes 304 units and the height stays 480; otherwise the
      // height becomes 312 units and the width stays 320.
      if (wLarger != 0)
        params.width = ((int)(304.0F * fscale));
      else
        params.height = ((int)(312.0F * fscale));
      // The image view is added first with the same params, so the list layout added after it is
      // drawn on top.
      mImageView = new ImageView(mActivity);
      mActivity.mViewGroup.addView(mImageView, params);
      mImageView.setVisibility(View.GONE);
      mView = mActivity.getLayoutInflater().inflate(R.layout.addon_list_view, null);
      mActivity.mViewGroup.addView(mView, params);
      // The list is found through the activity after mView has been attached to its view group.
      ListView listView = (ListView)mActivity.findViewById(R.id.addon_list);
      listView.setBackgroundColor(Color.argb(0, 0, 0, 0));
      listView.setAdapter(AddonDraw.this);
      listView.setScrollingCacheEnabled(false);
      listView.setOnItemClickListener(new ItemClickListener());
      // Both views start hidden until setVisible(true) is called.
      mView.setVisibility(View.GONE);
    }
  }

  class DisposeTaskEx extends DisposeTask
  {
    @Override
    public void run()
    {
      // The base task removes the list and clears the rows before the image view is removed.
      super.run();
      if (mImageView != null)
      {
        mActivity.mViewGroup.removeView(mImageView);
        AbstractScrollView.releaseView(mImageView);
      }
      mImageView = null;
    }
  }

  final class ItemClickListener
    implements AdapterView.OnItemClickListener
  {
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
      // The native click runs while holding the lock of the activity's getSysMng() object, so it
      // is serialized with other code that locks the same object; the row id is ignored and only
      // the position is passed.
      synchronized (mActivity.getSysMng())
      {
        AddonDraw.this.onItemClick(mObjID, position);
        return;
      }
    }
  }

  public class VisibleChangeTaskEx extends VisibleChangeTask
  {
    public VisibleChangeTaskEx(boolean visible)
    {
      super(visible);
    }

    @Override
    public void run()
    {
      // The image view changes before the list does.
      if (mImageView != null)
        mImageView.setVisibility(getVisibleState());
      super.run();
    }
  }
}
