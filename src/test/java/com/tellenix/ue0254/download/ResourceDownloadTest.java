/*
 * Tests the resource download screen against the Phone helper's local file server. The screens
 * covered are storage choice, the Wi-Fi notice, progress, retries after CRC, size and network
 * errors, resuming a cut-off file, and the notices that end the session. Downloads land as MAIN
 * and PATCH under the chosen storage folder, with a ".tmp" file while a transfer is unfinished.
 * Tests that reach the download give the phone 100 MB of free space first. Without it the app
 * stops with the no-room notice, as the last test shows.
 */
package com.tellenix.ue0254.download;

import static com.tellenix.ue0254.download.Phone.message;
import static com.tellenix.ue0254.download.Phone.pack;
import static com.tellenix.ue0254.download.Phone.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.tellenix.ue0254.ResCRC;
import com.tellenix.ue0254.ResourceDownload;
import com.tellenix.ue0254.SlotMainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.FileServer;

@RunWith(RobolectricTestRunner.class)
public class ResourceDownloadTest {
	/**
	 * Expansion file names shared with ResMoveTest, which reads MAIN after a download.
	 */
	static final String MAIN = "main.1.com.tellenix.ue0254.obb";
	static final String PATCH = "patch.1.com.tellenix.ue0254.obb";
	Phone phone;

	@Before
	public void start() throws Exception {
		phone = new Phone();
	}

	@After
	public void stop() {
		phone.stop();
	}

	static byte[] read(String path) throws Exception {
		return Files.readAllBytes(Paths.get(path));
	}

	/** Runs a download screen from the Wi-Fi notice on and comes back to the game. */
	void run(ActivityController<ResourceDownload> rd) {
		// The full-width "ＯＫ" is the Wi-Fi notice's button; back then returns from the download
		// activity to the game.
		press("ＯＫ");
		phone.back(rd);
	}

	// job 4
	@Test
	public void downloadAsksStorageWarnsShowsProgressThenStartsTheGame() throws Exception {
		Phone.space(100 << 20);
		SlotMainActivity a = phone.launch(false);
		ActivityController<ResourceDownload> rd = phone.download(false);
		assertEquals("リソースファイルの保存先を選択してください。最低0.01MBの容量を必要とします。", message());
		press("次へ");
		assertEquals("大きなサイズのデータダウンロードが発生する為、Wifi接続を推奨します。よろしいですか？", message());
		run(rd);

		ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
		// Both max and progress are 4, so the bar is full when the download ends.
		assertEquals(4, progress.getMax());
		assertEquals(4, progress.getProgress());
		assertArrayEquals(pack(0), read(Phone.res(a, 0) + MAIN));
		assertArrayEquals(pack(1), read(Phone.res(a, 0) + PATCH));
		assertNotNull("uk_DLfinish started the game", a.getSysMng());
	}

	// -4, -5 and -3 each offer a retry; the retry that gets through starts the game
	@Test
	public void crcSizeAndNetworkErrorsOfferRetry() throws Exception {
		Phone.space(100 << 20);
		SlotMainActivity a = phone.launch(false);
		String tmp = Phone.res(a, 0) + MAIN + ".tmp";
		// The expected CRC of the first entry is raised by one so the first piece fails its check.
		// The static table is restored in finally, before any assertion can throw.
		long crc = ResCRC.table[0][0];
		ResCRC.table[0][0] = crc + 1;
		try {
			ActivityController<ResourceDownload> rd = phone.download(false);
			press("次へ");
			run(rd);
		} finally {
			ResCRC.table[0][0] = crc;
		}
		assertEquals("ダウンロードしたデータに問題があります。再ダウンロードをお試し下さい。", message());
		assertEquals("a piece failing its CRC is not kept", 0, new File(tmp).length());

		// A tmp holding only 100 bytes of piece 0 leads to the size error, after which the file is
		// cut back to zero.
		Phone.write(tmp, Arrays.copyOf(FileServer.piece(0, 0), 100));
		press("リトライ");
		run(phone.download(false));
		assertEquals("保存したデータサイズに問題があります。再ダウンロードを行って下さい。", message());
		assertEquals("cut back to the start of the piece", 0, new File(tmp).length());

		String port = phone.files.baseUrl().replaceAll(".*:", "");
		phone.files.stop();
		press("リトライ");
		run(phone.download(false));
		assertEquals("通信できません。制限設定、電波状況などを確認してください。", message());

		// The new server listens on the same port, so the retry after the network error can get
		// through.
		phone.files = new FileServer(Integer.parseInt(port));
		press("リトライ");
		run(phone.download(false));
		assertArrayEquals(pack(0), read(Phone.res(a, 0) + MAIN));
		assertNotNull(a.getSysMng());
	}

	// a file cut off mid-way is resumed from its end (Range), on the storage already holding it
	@Test
	public void resumedDownloadFetchesOnlyTheRest() throws Exception {
		Phone.space(100 << 20);
		SlotMainActivity a = phone.launch(false);
		String res = Phone.res(a, 0);
		// MAIN is already complete and PATCH has only its first 1000 bytes in ".tmp", so only the
		// rest of PATCH is fetched.
		Phone.write(res + MAIN, pack(0));
		Phone.write(res + PATCH + ".tmp", Arrays.copyOf(pack(1), 1000));
		run(phone.download(false));
		assertArrayEquals(pack(1), read(res + PATCH));
		assertNotNull(a.getSysMng());

		// a server that answers the range with the whole file: the file starts anew
		new File(res + PATCH).delete();
		Phone.write(res + PATCH + ".tmp", Arrays.copyOf(pack(1), 1000));
		// With ranges off, the server answers the Range request with the whole file; the result
		// still equals pack(1), so the tmp is restarted rather than appended to.
		phone.files.ranges = false;
		// The old activity is destroyed before the relaunch, so the game found afterwards is the
		// new activity's.
		phone.main.destroy();
		a = phone.launch(false);
		run(phone.download(false));
		assertArrayEquals(pack(1), read(res + PATCH));
		assertNotNull(a.getSysMng());
	}

	// -7, -6, -1 and -2 end the session with their notice
	@Test
	public void noRoomCancelAndNoNetworkEndTheSession() throws Exception {
		// No free space was set, so internal storage fails the 0.01 MB minimum; launch(true) below
		// gets the notice that names the SD card too.
		SlotMainActivity a = phone.launch(false);
		phone.back(phone.download(false));
		assertEquals("内部ストレージに最低0.01MB程度の空き容量が必要です。容量を確保してから再起動して下さい。", message());
		press("OK");
		assertTrue(a.isFinishing());

		a = phone.launch(true);
		phone.back(phone.download(true));
		assertEquals("SDカードまたは内部ストレージに最低0.01MB程度の空き容量が必要です。容量を確保してから再起動して下さい。", message());
		press("OK");
		assertTrue(a.isFinishing());

		// Space is given here so the third case gets past the room check and reaches the cancel
		// button.
		Phone.space(100 << 20);
		a = phone.launch(false);
		ActivityController<ResourceDownload> rd = phone.download(false);
		press("次へ");
		press("キャンセル");
		phone.back(rd);
		assertEquals("ダウンロードをキャンセルしました。", message());
		press("OK");
		assertTrue(a.isFinishing());

		a = phone.launch(false);
		phone.files.stop();
		// With the server stopped and no active network, the download ends with the failure notice
		// rather than a retry offer.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		rd = phone.download(false);
		press("次へ");
		run(rd);
		assertTrue(message().startsWith("ダウンロードに失敗しました。Wi-Fi接続または、"));
		press("OK");
		assertTrue(a.isFinishing());
	}
}
