package util;

import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The game's text view fitting its text at layout; native graphics for real font sizes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomTextTest {
	@Test
	public void twoColumnTextShrinksOnlyUntilEachColumnFits() {
		CustomText text = new CustomText(RuntimeEnvironment.getApplication(), 2, 2);
		text.setText("ABCDEFGH");
		text.layout(0, 0, 150, 100); // two lines of 50 px: the height makes it shrink
		Paint paint = new Paint();
		paint.setTextSize(text.getTextSize());
		assertTrue("shrunk to half the width, not the whole", paint.measureText("ABCDEFGH") > 150);
	}
}
