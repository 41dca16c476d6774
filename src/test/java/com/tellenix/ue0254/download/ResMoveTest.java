/*
 * Tests moving the downloaded resource pack between internal storage and the SD card, driving the
 * app through the Phone helper in Robolectric. Each test gets a new Phone with 100 MB of free
 * space. Afterwards the phone is stopped and the card is put back in, so a test that pulls the
 * card does not leave the next test without one. The first test downloads onto internal storage,
 * moves the pack to the card, then pulls the card during the move question back. The second test
 * fakes an OS below 4.4 and checks that the move is refused.
 */
package com.tellenix.ue0254.download;

import static com.tellenix.ue0254.download.Phone.message;
import static com.tellenix.ue0254.download.Phone.pack;
import static com.tellenix.ue0254.download.Phone.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.widget.RadioButton;

import com.tellenix.ue0254.R;
import com.tellenix.ue0254.ResourceDownload;
import com.tellenix.ue0254.SlotMainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import lordetro.uk_SystemController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ResMoveTest {
	Phone phone;

	@Before
	public void start() throws Exception {
		phone = new Phone();
		// 100 << 20 is 104,857,600 bytes, far above the 0.01 MB minimum that the storage dialog
		// asks for.
		Phone.space(100 << 20);
	}

	@After
	public void stop() {
		phone.stop();
		// Card state is static on Phone, so it is reset here after tests that pulled the card.
		Phone.card = true;
	}

	/**
	 * radioButton1 of the shown storage dialog is the SD card choice: the first test checks that
	 * it is enabled only while the card is in.
	 */
	static boolean sdOffered() {
		return ((RadioButton) Phone.dialog().findViewById(R.id.radioButton1)).isEnabled();
	}

	// job 5
	@Test
	public void cardInOutFollowsStorageChoiceAndMoveCopiesThePackToTheCard() throws Exception {
		SlotMainActivity a = phone.launch(true);
		ActivityController<ResourceDownload> rd = phone.download(true);
		assertTrue(sdOffered());
		// Pulling and reinserting the card while the dialog is open must update the offer each
		// time.
		Phone.card(a, false);
		assertFalse(sdOffered());
		Phone.card(a, true);
		assertTrue(sdOffered());
		// Takes the chosen storage, accepts the Wi-Fi notice, then returns from the download
		// screen to the game.
		press("次へ");
		press("ＯＫ");
		phone.back(rd);
		// Storage 0 is the internal resource folder and storage 1 is the card's, both holding the
		// same MAIN file name.
		String internal = Phone.res(a, 0) + ResourceDownloadTest.MAIN;
		String sd = Phone.res(a, 1) + ResourceDownloadTest.MAIN;
		assertTrue(new File(internal).exists());

		// The pack is on internal storage, so the move question names the SD card as the target.
		uk_SystemController.ResMoveTask();
		assertTrue(message().endsWith("リソースデータを「SDカード」に移動しますか？"));
		press("OK");
		// The move finishes asynchronously, so the test waits for the completion message rather
		// than checking at once.
		Phone.until(() -> message().equals("リソースファイルの移動が完了しました。"));
		assertArrayEquals(pack(0), Files.readAllBytes(Paths.get(sd)));
		assertFalse(new File(internal).exists());
		press("OK");
		assertFalse(a.mResMoveFlg);

		// The pack now sits on the card, so the question names internal storage; pulling the card
		// at this point ends the app instead.
		uk_SystemController.ResMoveTask();
		assertTrue(message().endsWith("リソースデータを「内部ストレージ」に移動しますか？"));
		Phone.card(a, false);
		assertEquals("SDカードが抜かれました。アプリを終了します。", message());
		press("OK");
		assertTrue(a.isFinishing());
	}

	@Test
	public void olderAndroidIsToldThatItCannotMove() throws Exception {
		SlotMainActivity a = phone.gameStarted();
		int sdk = Build.VERSION.SDK_INT;
		// JELLY_BEAN_MR2 is API 18, below Android 4.4 (API 19). The real value is restored in
		// finally because SDK_INT is static and shared by later tests.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN_MR2);
		try {
			uk_SystemController.ResMoveTask();
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		assertEquals("OS4.4未満の端末はリソースファイルを移動できません。", message());
		press("OK");
		assertFalse(a.mResMoveFlg);
	}
}
