/*
 * DeviceChecker is tested against Build.MANUFACTURER, set through ShadowBuild. For "unknown",
 * runChecks returns a title and message pair. For "Google", it returns null.
 */
package devicecheck;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceCheckerTest {

	/**
	 * The activity is only built, not created, which is enough for the checker's constructor.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).get();

	@Test
	public void unknownManufacturerGivesTheAnalysisError() {
		ShadowBuild.setManufacturer("unknown");
		assertArrayEquals(new String[] { "セキュリティエラー", "このプログラムを解析に使用するのはご遠慮願います。" },
				new DeviceChecker(activity).runChecks());
	}

	@Test
	public void realManufacturerPasses() {
		ShadowBuild.setManufacturer("Google");
		assertNull(new DeviceChecker(activity).runChecks());
	}
}
