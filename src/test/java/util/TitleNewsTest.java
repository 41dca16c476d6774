/*
 * Checks the title-screen news against the local FileServer through the Phone harness. A system
 * property points TitleNews at the server's news path, and each show() waits until one read has
 * finished. The test breaks one of the seven served fields at a time (type, end date, message),
 * restores it from a saved copy, and checks that the view built no image layout. The valid news
 * then shows its image and text, and a tap on its button starts an ACTION_VIEW intent on the link
 * field. Finally, with the file server stopped, the news from the last fetch still shows.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellenix.ue0254.SlotMainActivity;
import com.tellenix.ue0254.download.Phone;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.FileServer;

@RunWith(RobolectricTestRunner.class)
public class TitleNewsTest {
	Phone phone;

	@After
	public void stop() {
		// The property is cleared after each test so the next test starts without a news URL.
		phone.stop();
		System.clearProperty("ue0254.newsUrl");
	}

	/** The engine shows the title screen's news (TitleNews.show); returns once it has been read. */
	static TitleNews show() {
		TitleNews news = new TitleNews();
		news.show();
		// typeStr being non-null marks the end of one read, even when the news is rejected
		// afterwards.
		Phone.until(() -> news.typeStr != null);
		return news;
	}

	// job 7
	@Test
	public void onlyValidNewsShowsWithItsImageAndTheButtonOpensItsLink() throws Exception {
		phone = new Phone();
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the phone's clock is right
		SlotMainActivity a = phone.gameStarted();
		System.setProperty("ue0254.newsUrl", phone.files.baseUrl() + FileServer.NEWS_PATH);
		TitleNewsView view = a.newsView;
		// The cloned fields restore each broken value before the next case, so only one field is
		// wrong at a time.
		String[] valid = phone.files.news.clone();

		// Field 1 is the type; the server's valid value is "android".
		phone.files.news[1] = "ios";
		assertEquals("ios", show().typeStr);
		phone.files.news[1] = valid[1];
		// The end date becomes yesterday in Japan time, in the same yyyyMMdd form the server uses.
		phone.files.news[3] = LocalDate.now(ZoneId.of("Asia/Tokyo")).minusDays(1).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
		assertEquals(phone.files.news[3], show().endDateStr);
		phone.files.news[3] = valid[3];
		// The message becomes 47 copies of "あ"; after these three cases, the view still has no
		// image layout.
		phone.files.news[4] = String.join("", Collections.nCopies(47, "あ"));
		assertEquals(phone.files.news[4], show().messageStr);
		assertNull(view.getImgLayout());

		phone.files.news[4] = valid[4];
		show();
		Phone.until(() -> view.getImgLayout() != null);
		assertEquals(View.VISIBLE, view.mainLayout.getVisibility());
		assertNotNull(((ImageView) view.getImgLayout().getChildAt(0)).getDrawable());
		assertEquals(valid[4], ((TextView) view.getTextLayout().getChildAt(0)).getText().toString());

		View button = null;
		for (int i = 0; i < view.mainLayout.getChildCount(); i++) {
			// If several CustomButton children exist, the last one found is the one tapped.
			if (view.mainLayout.getChildAt(i) instanceof CustomButton) {
				button = view.mainLayout.getChildAt(i);
			}
		}
		// A down at 0 ms and an up at 10 ms at (1,1) form a tap; the 600 ms idle lets delayed
		// handling start the link activity.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
		Intent link = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// The started intent's data is field 6, the link URL.
		assertEquals(valid[6], link.getDataString());

		// offline: the news and icon that the engine keeps from the last fetch show
		phone.files.stop();
		TitleNews offline = show();
		assertEquals(valid[4], offline.messageStr);
		Phone.until(() -> offline.bitmap != null);
	}
}
