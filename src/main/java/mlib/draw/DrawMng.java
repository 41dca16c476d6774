/*
 * Serves as the GLSurfaceView renderer, handing surface setup and per-frame drawing to native
 * code, and also builds a font texture atlas in Java. Drawing is gated by needsSurface:
 * onSurfaceCreated sets it when the GL object changes, and onSurfaceChanged passes the size and
 * status bar height to native code and then clears it. After that, onDrawFrame runs drawFrame on
 * each frame. renderFlag is a volatile handshake with the caller, and drawFrame resets it to 0
 * after each native draw. FontBmpCreate stores its results in static CFontBmp fields, not in the
 * object it returns.
 */
package mlib.draw;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Debug;
import android.view.View;
import android.view.Window;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class DrawMng implements GLSurfaceView.Renderer{

	/**
	 * 文字列を描画するFontバッファを作成し、それをstaticなクラスで保持する
	 * 
	 * フォント用にテクスチャを作成し、1文字目～最後の文字の幅を記憶させる
	 */
	public static CFontBmp FontBmpCreate(int FontSize, int col, String str){
		CFontBmp fc = new CFontBmp();

		Paint paint = new Paint();
		paint.setTextSize(FontSize);//フォントサイズを設定（単位：ピクセル
		paint.setColor(col);//色設定
		float[] widths = new float[str.length()];

		//有効幅を取得
		char[] chAry = new char[1];
		int iChPos = 0;
		for( char c : str.toCharArray() ){
			chAry[0] = c;
			String chStr = new String(chAry);
			// Characters outside printable ASCII and half-width katakana get the full FontSize;
			// the rest get half, using integer division. For FontSize 25, a kanji gets 25 and 'A'
			// gets 12.
			if( chStr.matches("[^ -~\uFF61-\uFF9F]*") ){
				widths[iChPos++] = FontSize;
			}else{
				widths[iChPos++] = FontSize / 2 ;
			}
		}

		//テキスト描画に必要なBitmapの縦横サイズを取得
		Paint.FontMetrics fm = paint.getFontMetrics();
		float textHeight = fm.bottom - fm.top;
		
		//1辺に並べる文字数（文字数の平方根の切り上げ）を取得
		int MaxNum = 0;
		// Computes the ceiling of the square root of the length. For 10 characters MaxNum steps 1,
		// 2, 3, 4 and stops because 16 ≥ 10, giving a 4×4 grid.
		for (int sq = 0; sq < str.length(); sq = MaxNum * MaxNum) {
			MaxNum++;
		}
		//テクスチャサイズを取得（縦か横の長いほう）
		float fByteX = MaxNum * FontSize;
		float fByteY = MaxNum * textHeight;
		int iByte;
		if( fByteY > fByteX ){
			iByte = (int)fByteY;
		}else{
			iByte = (int)fByteX;
		}
		//ロードするテクスチャサイズを取得
		int loadTexSize = 2;
		// Rounds up to a power of two, with 2 as the minimum. A 4-cell row of 24 px is 96, so the
		// texture side becomes 128.
		while( iByte > loadTexSize ){
			loadTexSize *= 2;
		}
		
		//テクスチャ用の画像を作成する。
		Bitmap texImg;
		texImg = Bitmap.createBitmap(loadTexSize, loadTexSize ,Bitmap.Config.ARGB_8888);
		
		//ベースとなる画像を利用してイメージを扱うCanvasクラスのインスタンスを生成
		Canvas canvas = new Canvas(texImg);

		//baseHeight 文字列高さの可変分の高さ
		int baseHeight = (int)fm.descent;

		//文字数分画像上に文字書き出し　　
		char nowChar;
		int Xpos = 0;
		for( int i=0;i < str.length();i++ ){
			//１文字取得
			nowChar = str.charAt(i);
			// X座標オフセット設定
			if( i%MaxNum == 0 ){
				Xpos = 0;
			}else{
				Xpos += (int)widths[i-1];
			}
			// Y座標オフセット設定
			int Ypos = ((int)textHeight * (i/MaxNum+1)) - baseHeight;
			//１文字描画
			canvas.drawText(String.valueOf(nowChar),Xpos,Ypos,paint);
		}

		//フォント情報を保存
		CFontBmp.C_Num = str.length();
		CFontBmp.C_Widths = widths;
		CFontBmp.C_Height = textHeight;
		CFontBmp.TexSize = loadTexSize;
		int bmSize = loadTexSize * loadTexSize;
		int[] pixels = new int[bmSize];
		// Copies the whole ARGB texture row by row, with stride loadTexSize, into the flat pixel
		// array that is kept statically.
		texImg.getPixels(pixels, 0, loadTexSize, 0, 0, loadTexSize, loadTexSize);
		CFontBmp.pixels = pixels;

		//戻り値のインスタンスには何も設定しない
		return fc;
	}

	/**
	 * ndmの関数群
	 */
	private native void ndmInit();
	private native void ndmEnd();
	private native void ndmSurCreate();
	private native void ndmReCreate();
	private native void ndmSurChange( int sw, int sh );
	private native void ndmDraw();
	private native int ndmGetDListNum();
	private native void ndmGetDebugList( int[] buf );
	private native int ndmGetErrorData();
	private native void ndmResetErrorData();
	private native void ndmSetStatusBarHeight( int ih );
	private native int ndmGetVPortOW();
	private native int ndmGetVPortOH();

	/**
	 * 非ネイティブ
	 */
	//親Activity
	private Activity activity = null;
	private GL10 gl = null;
	private boolean needsSurface = true;
	public boolean showFps = false;
	/* コンストラクタ */
	public DrawMng(Activity activity_)
	{
		activity = activity_;
		ndmInit();
	}
	
	/**
	 * 非ネイティブ
	 */

	public DebugListEntry[] getDebugLists()
	{
		DrawConstants numConst = DrawConstants.NUM;
		int Num = ndmGetDListNum();
		
		// The native side fills four ints per debug entry, so entry i starts at offset i*4.
		int[] buf = new int[Num*4];
		ndmGetDebugList(buf);

		DebugListEntry[] entries = new DebugListEntry[Num];
		for( int i=0;i < Num;i++ ){
			entries[i] = new DebugListEntry(buf, (i*4));
		}
		
		return entries;
	}

	private int statusBarHeight = -1;
	private volatile int renderFlag = 0;
	public void setRenderFlag( int flag ){
		renderFlag = flag;
	}
	public int getRenderFlag(){
		return renderFlag;
	}

	public int getErrorData(){
		return ndmGetErrorData();
	}

	public void resetErrorData(){
		ndmResetErrorData();
	}

	private String fpsText = new String();	//文字列
	private long lastFpsTime = 0;
	private int frameCount = 0;
	public synchronized void drawFrame(){
		
		if( showFps ){

			long now = System.currentTimeMillis();
			// Recomputes the stats at most every 500 ms as frames divided by elapsed time. For
			// example, 30 frames over 500 ms gives 60.0.
			if( now - lastFpsTime >= 500 ){
				float fps = ((float)(frameCount*1000)) / (float)( now - lastFpsTime );
				lastFpsTime = now;
				frameCount = 0;
				
				//ndm
				int dListNum = ndmGetDListNum();
				// Shown as Vtx, this is the debug list count times four.
				dListNum *= 4;
				
				double mb = 0.0;
				int allocatedSize = 0;

				//AllocatedHeap　メガバイト
				allocatedSize = (int)Debug.getNativeHeapAllocatedSize();
				mb = allocatedSize / 1024.0 / 1024.0;

				fpsText = String.format("FPS : %4.1f  Vtx : %d   NM : %5.3f MByte", fps, dListNum, mb);
			} else {
				++frameCount;
			}
			
		}
		ndmDraw();
		// Resetting the flag after the native draw lets SysMng.update schedule the next
		// calculation and render request.
		renderFlag = 0;
	}
	
	//描画の終了処理
	public void endDraw( )
	{
		ndmEnd();
	}
	
	//FPS表示用の文字列を取得
	public String getFpsText()
	{
		//戻り
		return fpsText;
	}
	
	@Override
	public void onDrawFrame( GL10 gl10 ) {
		// Skips drawing until onSurfaceChanged has run after a surface creation or recreation, so
		// the native draw never runs before ndmSurChange.
		if( needsSurface == false ){
			Thread.currentThread().setPriority(Thread.MAX_PRIORITY);//スレッド優先度を最大に
			drawFrame();
		}
	}

	@Override
	public void onSurfaceChanged( GL10 gl10, int w, int h ) {

		Rect rect = new Rect();
		Window window = activity.getWindow();
		View view = window.getDecorView();
		// Takes the top of the visible display frame as the status bar height.
		view.getWindowVisibleDisplayFrame(rect);
		statusBarHeight = rect.top;
		//ステータスバーの高さをネイティブ側に設定
		ndmSetStatusBarHeight( statusBarHeight );

		ndmSurChange( w, h );
		//仮想座標サイズの取得
		ndmGetVPortOW();
		ndmGetVPortOH();
		needsSurface = false;
	}

	@Override
	public void onSurfaceCreated( GL10 gl10, EGLConfig eglConfig ) {
		// Only a different GL object triggers work. The first one calls ndmSurCreate, and later
		// ones call ndmReCreate; both force a wait for the next onSurfaceChanged.
		if( this.gl != gl10 ){
			needsSurface = true;
			if( this.gl == null ){
				ndmSurCreate();
			}else{
				ndmReCreate();
			}
		}
		this.gl = gl10;
	}


}
