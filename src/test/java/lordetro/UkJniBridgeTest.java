package lordetro;

import static org.junit.Assert.assertEquals;

import mlib.cri.CriMng;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UkJniBridgeTest {

	@Test
	public void engineAnswersThroughTheBridge() {
		new CriMng(); // loads the engine libraries, as the app does
		assertEquals(1, ukJniBridge.nscnGetSetNum());
	}
}
