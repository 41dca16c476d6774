/*
 * Runs a whole game session in Robolectric against a local GameServer and checks what the SDK
 * layer sends and keeps: settlement, saves, error dialogs, events, reports and the sound pack
 * answer. Each test launches through uk_SystemModule and waits on the main looper for the launch
 * chain. It then fixes the values the engine reports by swapping GameScreen's bridge for a
 * reflective proxy. A new server is started before each test and stopped after it.
 */
package app.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.tellenix.ue0254.SlotMainActivity;

import data.store.FileStore;
import e.GameScreen;
import image.ReserveItem;
import lordetro.uk_SystemController;
import lordetro.uk_SystemModule;
import standin.GameServer;
import sys.GameBridge;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

/** The SDK layer's jobs through GameScreen and SdkController against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    /**
     * Created anew in setUp for each test; launch reads its port back with getPort.
     */
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        ShadowBuild.setManufacturer("Google");
        server = new GameServer(0, "http://127.0.0.1:9/files", "obb/main.1.obb", "obb/patch.1.obb");
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the game session as uk_SystemModule.start does, with the portal's launch extras. */
    private GameScreen launchAt(String host, String user, String... extras) {
        // Extras come as name/value pairs; a null user leaves "unisiteusr" unset.
        final Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlotMainActivity.class);
        intent.putExtra("server", "public").putExtra("host", host);
        if (user != null) {
            intent.putExtra("unisiteusr", user);
        }
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // The activity is only built, not set up, so its lifecycle callbacks do not run and the
        // session comes from uk_SystemModule.start. smInstance is set first because the tests
        // later use it as the context for FileStore.
        final SlotMainActivity a = Robolectric.buildActivity(SlotMainActivity.class, intent).get();
        SlotMainActivity.smInstance = a;
        uk_SystemModule.getInstance().start(a);
        return uk_SystemModule.screen;
    }

    private GameScreen launch(String user, String... extras) {
        return launchAt("127.0.0.1:" + server.getPort(), user, extras);
    }

    /**
     * Up to 250 rounds of running queued main-looper tasks and sleeping 20 ms, about 5 seconds in
     * all. A last looper run comes before the assertion, so a timeout fails the test instead of
     * hanging it.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.call());
    }

    private static GameScreen session(final GameScreen screen) throws Exception {
        // the launch chain: reset, collect, slot data
        waitFor(() -> screen.netClient.getSessionCode() != 0 && screen.netClient.getItems() != null);
        // Lets work that is still posted after the items arrive finish before the test acts.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * Runs queued tasks first, so a dialog posted just before is the one returned.
     */
    private static AlertDialog dialog() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** An engine bridge answering the given getters, everything else 0 or nothing. */
    private static void bridge(GameScreen screen, Object... answers) throws Exception {
        final Map<String, Object> values = new HashMap<String, Object>();
        for (int i = 0; i < answers.length; i += 2) {
            values.put((String) answers[i], answers[i + 1]);
        }
        // Named getters return their given value; other int methods give 0, boolean ones false,
        // and everything else null. Each call installs a new proxy, so answers from an earlier
        // call are dropped.
        final Object proxy = Proxy.newProxyInstance(GameBridge.class.getClassLoader(), new Class<?>[]{GameBridge.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object p, Method m, Object[] args) {
                if (values.containsKey(m.getName())) {
                    return values.get(m.getName());
                }
                return m.getReturnType() == int.class ? Integer.valueOf(0) : m.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }
        });
        // Reflection is needed because GameScreen's bridge field is private.
        final Field field = GameScreen.class.getDeclaredField("bridge");
        field.setAccessible(true);
        field.set(screen, proxy);
    }

    /**
     * getGameSetNum keeps the bridge's getSetNum within limits: 0 gives 1, 9 gives 6 and 4 stays
     * 4. With playIn 30 and playOut 80, settlement must close the session and leave 50 coins.
     */
    @Test
    public void settlementSendsClampedSettingAndClosesSession() throws Exception {
        final GameScreen screen = session(launch("u2"));
        bridge(screen, "getSetNum", 0);
        assertEquals(1, screen.netClient.getGameSetNum());
        bridge(screen, "getSetNum", 9);
        assertEquals(6, screen.netClient.getGameSetNum());
        bridge(screen, "getSetNum", 4, "getPlayIn", 30, "getPlayOut", 80);
        assertEquals(4, screen.netClient.getGameSetNum());
        screen.sendSeisan();
        waitFor(() -> screen.netClient.getSessionCode() == 0);
        assertEquals(50, screen.netClient.getCoins());
    }

    @Test
    public void saveIsEncryptedAndLoadedOnlyWithFittingIndexes() throws Exception {
        final GameScreen screen = session(launch("u3", "runmode", "normal"));
        // The save must start with the head "0,2," and must not hold "state=" in plain text.
        screen.saveAll(false);
        final String save = FileStore.readString(SlotMainActivity.smInstance, "uksaveA.dat");
        assertTrue(save.startsWith("0,2,"));
        assertTrue(!save.contains("state="));
        final int state = screen.netClient.getSessionCode();
        // Each head replaces the save's four-character head, and the result is stored as
        // uksave.dat for a fresh SdkController to load. "0,2," and "0,3," must restore the session
        // code, while "0,0," and "1,2," must leave 0. The head is the assertion message, so a
        // failure names it.
        for (String head : new String[]{"0,2,", "0,3,", "0,0,", "1,2,"}) {
            FileStore.writeObject(SlotMainActivity.smInstance, head + save.substring(4), "uksave.dat");
            final SdkController loaded = new SdkController(SlotMainActivity.smInstance);
            loaded.start(screen);
            assertEquals(head, head.equals("0,2,") || head.equals("0,3,") ? state : 0, loaded.getSessionCode());
        }
        // Removed so the next launch finds no altered save.
        FileStore.deleteFile(SlotMainActivity.smInstance, "uksave.dat");
        // a saved normal play, launched again for event play: the session resumes with a notice
        final GameScreen again = session(launch("u3", "runmode", "event", "event_id", "1"));
        assertEquals(state, again.netClient.getSessionCode());
        assertEquals("ご注意", shadowOf(dialog()).getTitle().toString());
        assertEquals(2, again.netClient.getGameMode());
    }

    @Test
    public void errorCodes204Resend202WipeAndNoConnection() throws Exception {
        final GameScreen screen = session(launch("u4"));
        bridge(screen);
        final ReserveItem item = new ReserveItem();
        item.itemId = 1;
        FileStore.writeObject(SlotMainActivity.smInstance, item, "reserveitem0");
        // After a close, the reserve and settlement requests must end in dialog code 204 with
        // buttons {4, 0}.
        screen.sendClose();
        screen.netClient.requestItemReserve();
        screen.netClient.requestSeisan();
        waitFor(() -> screen.netClient.getDialog() != null);
        assertEquals("204", screen.netClient.getDialog().getCode());
        assertArrayEquals(new int[]{4, 0}, screen.netClient.getDialog().getButtons());
        screen.netClient.requestItemDecide();
        // Gives the item decision time before the positive button is pressed; the session code
        // must then return to 0.
        Thread.sleep(300);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen.netClient.getSessionCode() == 0);
        // A close with no session open must answer 202 with the single button {2}.
        screen.netClient.requestClose();
        waitFor(() -> "202".equals(screen.netClient.getDialog().getCode()));
        assertArrayEquals(new int[]{2}, screen.netClient.getDialog().getButtons());
        assertEquals("データエラー", shadowOf(dialog()).getTitle().toString());

        // Launched at port 1 instead of the GameServer's port, the connection error must offer
        // buttons {1, 0}.
        final GameScreen offline = launchAt("127.0.0.1:1", "u4");
        waitFor(() -> offline.netClient.getDialog() != null);
        assertArrayEquals(new int[]{1, 0}, offline.netClient.getDialog().getButtons());
        assertEquals("通信エラー", shadowOf(dialog()).getTitle().toString());
    }

    /**
     * In event play, the event info and a two-item list must arrive, and a settlement with playOut
     * 150 must queue an achievement.
     */
    @Test
    public void eventListAndAchievementFromSettlement() throws Exception {
        final GameScreen screen = session(launch("u5", "runmode", "event", "event_id", "1"));
        screen.requestEventState();
        waitFor(() -> screen.netClient.getEventInfo() != null);
        assertEquals("期間中のプレイでアイテムを獲得できます。", screen.netClient.getEventInfo().description);
        assertArrayEquals(new String[]{"アイテムA", "アイテムB"}, screen.netClient.getEventList(true));
        bridge(screen, "getPlayOut", 150);
        screen.sendSeisan();
        waitFor(() -> screen.netClient.getSessionCode() == 0);
        assertEquals("累計100枚達成", screen.netClient.nextAchieve().getMessage());
    }

    /**
     * The item result {0, 1, 0, 1} and the evaluations {5, 0} must each give one log line for u6,
     * with evaluations written as position:value pairs counted from 1.
     */
    @Test
    public void controlCodesAndEvaluationsAreSent() throws Exception {
        final GameScreen screen = session(launch("u6"));
        screen.handleItemResult(new int[]{0, 1, 0, 1});
        screen.handleEvaResult(new int[]{5, 0});
        waitFor(() -> server.getLog("u6").size() == 2);
        assertEquals(Arrays.asList("7001 code=1 controls=2", "7002 evaluations=1:5,2:0"), server.getLog("u6"));
    }

    /**
     * The sound pack purchase state must read 0xFF after a normal launch.
     */
    @Test
    public void soundPackAnswersUnpaid() throws Exception {
        session(launch("u7"));
        assertEquals(0xFF, uk_SystemController.GetSoundPackPurchase());
    }
}
