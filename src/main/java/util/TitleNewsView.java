/*
 * Builds the lobby news panel: the constructor creates a hidden root layout, updataImage adds an
 * image layer and reveals the panel, and updataMessage adds a button and a text layer.
 * scaleButtonImage sets fScale and the button bitmap that updataMessage's button and text size
 * rely on, so it is meant to run before updataMessage. visibleOrInvisibleView reads
 * TitleNews.getClearFlg, records the result in ScntitleFlag and posts the matching show or hide to
 * the main looper.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellenix.ue0254.R;
import com.tellenix.ue0254.SlotMainActivity;

import debug.LOG;

public class TitleNewsView {

	public RelativeLayout mainLayout;
	private RelativeLayout imgLayout;
	private RelativeLayout textLayout;
	private SlotMainActivity mContext;
	private CustomButton customButton;
	private Bitmap buttonImage;

	/**
	 * Set on the calling thread by visibleOrInvisibleView: true when the panel is to be shown,
	 * false when hidden, before the posted change runs.
	 */
	private boolean ScntitleFlag;
	private float fScale;
	private float fontScale;


	public TitleNewsView(SlotMainActivity context) {
		// 変数初期化
		mainLayout = null;
		imgLayout = null;
		textLayout = null;
		mContext = null;
		customButton = null;
		buttonImage = null;

		ScntitleFlag = false;

		mContext = context;
		fScale = 1.0f;
		fontScale = 1.0f;
		createLayout();

	}

	private void createButton() {
		customButton = new CustomButton(mContext, buttonImage, true);
		customButton.setVisibility(View.VISIBLE);
		mainLayout.addView(customButton);
	}

	protected void createLayout() {

		mainLayout = new RelativeLayout(mContext);

		mainLayout.setLayoutParams(mContext.CreateParams(576, 272, 320, 800, 0, 0, false));

		mainLayout.setVisibility(View.INVISIBLE);

		LOG.D("titleNews:", " mainLayout.getVisibility()" + mainLayout.getVisibility());
	}

	public RelativeLayout getImgLayout() {
		return imgLayout;
	}

	public RelativeLayout getLayout() {
		return mainLayout;
	}

	public boolean getScnTitleFlag() {
		return ScntitleFlag;
	}

	public RelativeLayout getTextLayout() {
		return textLayout;
	}

	/**
	 * Decodes the bitmap from the resource on every call, so repeated calls do not compound the
	 * scale.
	 */
	protected void scaleButtonImage(float scale) {
		fScale = scale;
		buttonImage = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.btn_info);
		float width = buttonImage.getWidth() * fScale;
		float height = buttonImage.getHeight() * fScale;

		// Width and height are truncated to int, for example a 101 by 50 image at scale 1.5
		// becomes 151 by 75.
		buttonImage = Bitmap.createScaledBitmap(buttonImage, (int) (width), (int) (height), false);
	}

	protected void updataImage(Bitmap bitmap) {
		
		// Each call adds a new image layer instead of replacing the old one, and getImgLayout
		// returns only the latest.
		imgLayout = new RelativeLayout(mContext);
		imgLayout.setLayoutParams(mContext.CreateParams(532, 160, 320, 90, 0, 0,true));
		imgLayout.setVisibility(View.VISIBLE);
		mainLayout.addView(imgLayout);

		ImageView img = new ImageView(mContext);
		img.setImageBitmap(bitmap);

		img.setLayoutParams(mContext.CreateParams(532, 160, 320, 90, 0, 0, true));
		img.setScaleType(ScaleType.FIT_CENTER);
		img.setVisibility(View.VISIBLE);
		imgLayout.addView(img);

		LOG.D("titleNews:bitmap ", "" + bitmap);

		// Only reveals a panel still in its initial INVISIBLE state; a panel hidden as GONE stays
		// hidden until visibleOrInvisibleView shows it.
		if (mainLayout.getVisibility() == View.INVISIBLE) {

			mainLayout.setVisibility(View.VISIBLE);
			LOG.D("TitleNewsView", "" + mainLayout.getVisibility());

		}

	}
	
	/***
	 * ロビーの宣伝広告部分の更新(Text)
	 * @param message
	 */
	protected void updataMessage(String message) {

		// Each call adds another button and text layer.
		createButton();

		textLayout = new RelativeLayout(mContext);
		textLayout.setVisibility(View.VISIBLE);
		mainLayout.addView(textLayout);

		TextView text = new CustomText(mContext);
		text.setText(message);

		text.setLayoutParams(mContext.CreateParams(532, 82, 320, 221, 0, 0, true));

		// Size is 9 times fScale, for example 9.0 at scale 1.0 and 18.0 at scale 2.0.
		text.setTextSize((float) (fScale * 1.8 * 5.0));
		text.setVisibility(View.VISIBLE);
		textLayout.addView(text);

	}

	/**
	 * ロビーの宣伝広告を表示・非表示するためのメソッド
	 */
	public void visibleOrInvisibleView() {
		// Posting to the main looper lets callers on any thread change visibility, since the
		// change itself runs on the UI thread.
		Handler handler = new Handler(Looper.getMainLooper());

		Runnable scnTitle = null;
		if (!TitleNews.getClearFlg()) {

			ScntitleFlag = true;

			scnTitle = new Runnable() {
				@Override
				public void run() {

					if (mainLayout.getVisibility() == View.GONE) {

						mainLayout.setVisibility(View.VISIBLE);

						LOG.D("TitleNewsView", "" + mainLayout.getVisibility());
					}
				}
			};
		} else {
			ScntitleFlag = false;
			scnTitle = new Runnable() {
				@Override
				public void run() {

					if (mainLayout.getVisibility() == View.VISIBLE) {

						mainLayout.setVisibility(View.GONE);

						LOG.D("TitleNewsView", "" + mainLayout.getVisibility());
					}
				}
			};
		}
		handler.post(scnTitle);
	}

}
