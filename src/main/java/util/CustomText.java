/*
 * A TextView that keeps the last text and buffer type it was given and, on every layout, shrinks
 * its font until the configured number of lines fits the view height. When a width count is set,
 * the text must also fit the view width. setText stores mText and mBType, and getText and length
 * read them. onLayout runs resize and then sets the same text again. textHNum is the number of
 * lines the height is split into (default 1), and textWNum, when above 0, divides the measured
 * text width.
 */
package util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class CustomText extends TextView {

	private Paint paint = new Paint();
	private CharSequence mText = "";
	private BufferType mBType = BufferType.NORMAL;
	private int textHNum = 1;
	private int textWNum = 0;

	@SuppressLint("NewApi")
	public
	CustomText(Context context) {
		super(context);
		setTextSize(50);
		setTextColor(Color.WHITE);
		setFilters(new InputFilter[] {new TextInputFilter(this)});
	}

	@SuppressLint("NewApi")
	public CustomText(Context context, int hNum, int wNum) {
		super(context);
		if (hNum > 0) {
			textHNum = hNum;
		}
		if (wNum > 0) {
			textWNum = wNum;
		}
		setTextSize(50);
		setTextColor(Color.WHITE);
		setFilters(new InputFilter[] {new TextInputFilter(this)});
	}

	@SuppressLint("NewApi")
	public
	CustomText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextSize(50);
		setTextColor(Color.WHITE);
		setFilters(new InputFilter[] {new TextInputFilter(this)});
	}
	/**
	 * Values of 0 or less leave the current setting unchanged, so textWNum cannot return to 0 once
	 * set.
	 */
	public void SetTextNum(int hNum, int wNum) {
		if (hNum > 0) {
			textHNum = hNum;
		}
		if (wNum > 0) {
			textWNum = wNum;
		}
	}

	public void setFontSize(int size) {
		setTextSize(size);
	}

	/**
	 * Prepends one tab per two positions of slack between idx and the last index: for idx 9 and a
	 * 3-character text, count is 9 - 2 = 7, and 7 / 2 gives 3 tabs; a count below 2 adds none.
	 */
	public void adjustText(int idx) {
		int count = (idx - (getText().toString().length() - 1));

		String str = getText().toString();
		for (int i = 0; i < count / 2; i++) {
			str = "\t" + str;
		}
		setText(str);
	}

	public CharSequence getText() {
		return mText;
	}

	public int length() {
		return mText.length();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		resize();
		this.setText(mText, mBType);
	}

	public void resize() {
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		// Integer division: a height of 100 with textHNum 5 gives 20 pixels per line; a zero
		// result, as before the view is measured, skips resizing.
		int preferredTextSize = viewHeight / textHNum;
		if (preferredTextSize == 0) {
			return;
		}
		float objectiveSize = getTextSize();
		paint.setTextSize(objectiveSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Line height is taken from the top of the tallest glyph to the bottom of the descent.
		float measuredHeight = Math.abs(fm.top) + Math.abs(fm.descent);

		if (textWNum != 0) {
			float fontWidth = paint.measureText(getText().toString()) / textWNum;
			// Steps the size down 1 pixel at a time from the current size until the line height
			// fits preferredTextSize and the text width divided by textWNum fits viewWidth.
			while (preferredTextSize < measuredHeight || viewWidth < fontWidth) {
				// 10 pixels is the floor; once it is reached the size is set to 10 and the method
				// stops, even if the text still does not fit.
				if (10 >= objectiveSize) {
					setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
					return;
				}
				objectiveSize -= 1.0f;
				paint.setTextSize(objectiveSize);
				fm = paint.getFontMetrics();
				measuredHeight = Math.abs(fm.top) + Math.abs(fm.descent);
				fontWidth = paint.measureText(getText().toString()) / textWNum;
			}
		} else {
			while (preferredTextSize < measuredHeight) {
				if (10 >= objectiveSize) {
					setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
					return;
				}
				objectiveSize -= 1.0f;
				paint.setTextSize(objectiveSize);
				fm = paint.getFontMetrics();
				measuredHeight = Math.abs(fm.top) + Math.abs(fm.descent);
			}
		}
		// Applied in pixels to match getTextSize, while the constructors set 50 in the default
		// scaled-pixel unit.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, objectiveSize);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		mText = text;
		mBType = type;
		super.setText(text, type);
	}
}
