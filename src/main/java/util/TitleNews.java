/*
 * Holds the in-app news state and its native persistence, and starts the fetch chain. show updates
 * the news view's visibility, then posts an AsyncLoadText task on the main looper, which in turn
 * runs ImageDownloader; both tasks write their results back into the package-private fields here.
 * The record and icon are saved and loaded through native methods. The static urlStr and clearFlg
 * are read by other classes through the static getters.
 */
package util;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import com.tellenix.ue0254.SlotMainActivity;

import debug.LOG;

public class TitleNews {

	private DisplayMetrics metrics;
	private final int SCREEN_WIDTH = 320;
	private final int SCREEN_HEIGHT = 480;
	
	private int dispWidth;
	private int dispHeight;
	private final int timeoutConnection0 = 1000;
	private final int timeoutSocket0 = 1000;
	private final int timeoutConnection = 2000;
	private final int timeoutSocket = 2000;
	
	private final int maxMsgLen = 46;
	
	float fScale = 1f;
	
	private final boolean newsDebug = false;
	
	private final int TITLE_NEWS_STATE_INIT = 0;
	private final int TITLE_NEWS_STATE_OK = 1;
	private final int TITLE_NEWS_STATE_END = 2;
	private final int TITLE_NEWS_STATE_ERROR = 3;
	
	private int titleNewsState = TITLE_NEWS_STATE_INIT;
	Bitmap bitmap = null;
	Bitmap img = null;
	
	static String urlStr;
	static boolean clearFlg;
	
	private final String datUrlStr = "http://news.example/sp/in_app_news/254a.dat";
	private ImageView imgButton;
	private final String titleStr = "サンプル社最新情報";
	
	String typeStr, startDateStr, endDateStr, messageStr, imgUriStr;
	private final int NEWS_DATA_ARRAY_LENGTH = 7;		//ニュースデータの配列数
	
	public TitleNews() {
		getScale();
	}
	
	private native void dispatchSaveData( String[] saveString);
	private native String[] dispatchLoadData(int dataLen);
	private native void dispatchIconSave(byte[] saveData);
	private native byte[] dispatchIconLoad();
	private native void dispatchDeleteData();
	
    private void getScale() {
    	Resources resources = SlotMainActivity.smInstance.getResources();
    	metrics = resources.getDisplayMetrics();
    	dispWidth = metrics.widthPixels;
    	dispHeight = metrics.heightPixels;

    	float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SCREEN_WIDTH, metrics);
    	// A screen wider than 2:3 scales by height against 960; otherwise by pixel width against
    	// 320 dp. A 720 by 1280 screen with density 2 has a ratio of 0.5625, so fScale is 720 /
    	// 640 = 1.125.
    	double ratio = (double) dispWidth / (double)dispHeight;
    	if (ratio > ((double)SCREEN_WIDTH / (double)SCREEN_HEIGHT)) {
    		fScale = ((float)dispHeight) / 960.0F;
    	} else {
    		fScale = (float)dispWidth / width;
    	}
    }
    
    private String convNewsMessage(String str)
    {
    	return str.replace("\\r\\n", "\r\n");
    }
    final float getPixel( float size )
    {
    	return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics);
    }
	public static String getUrlStr()
	{
		return urlStr;
	}
	public static boolean getClearFlg()
	{
		return clearFlg;
	}
	final void IconSaveData(byte[] SaveData)
	{
		dispatchIconSave( SaveData );
	}
	final byte[] IconLoadData()
	{
		byte[] LoadData = dispatchIconLoad();
		//先頭に2byte分のデータが入るので外す
		if ( LoadData != null )
		{
			byte newData[] = new byte[LoadData.length - 2];
			System.arraycopy( LoadData, 2, newData, 0 , newData.length );
			return newData;				
		} else
		{
			return null;
		}
	}
	final void SaveData( String[] SaveData )
	{
		dispatchSaveData( SaveData );
	}
	final String[] LoadData(int DataLen)
	{
		String LoadData[] = dispatchLoadData(DataLen);
		if ( LoadData != null )
		{
			return LoadData;
		} else
		{
			return null;
		}
	}
	
	public void clear() {
		// clearFlg is true only during this call, so visibleOrInvisibleView can tell a clear from
		// a show; ImageDownloader also checks it before filling the view.
		clearFlg = true;
		SlotMainActivity.smInstance.newsView.visibleOrInvisibleView();
		clearFlg = false;
	}
	public void openUri(String uriStr) {
		// Errors from parsing the address or from starting the viewing activity are logged, not
		// thrown.
		try {
			Uri uri = Uri.parse(uriStr);
			//Intentの作成(アクションはVIEW)
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			SlotMainActivity.smInstance.startActivity(intent);
		} catch (Exception e) {
			LOG.StackTrace(e);
		}
	}
	public void show() {
		clearFlg = false;
		SlotMainActivity.smInstance.newsView.visibleOrInvisibleView();
		Handler handler = new Handler(Looper.getMainLooper());
		Runnable r = new Runnable() {
			public void run() {
				// The system property ue0254.newsUrl, when set, overrides the built-in data
				// address.
				new AsyncLoadText(TitleNews.this).execute(System.getProperty("ue0254.newsUrl", datUrlStr));
			}
		};
		handler.post(r);
	}
	
	 private void DeleteData()
	 {
	   dispatchDeleteData();
	 }	
}
