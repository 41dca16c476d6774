/*
 * Bridges the game screen and the SDK's shared GameState. The constructor builds the GameState.
 * start wires up the holders, PlayState and SdkListener and restores an encrypted save.
 * startLoading reads the launch Intent and, if a site user is known, starts a TaskScheduler that
 * refreshes the RewardHolder every second. Most other methods forward to the GameState and its
 * PlayState, or cast the callback to GameScreen and ask the game. Scenes change through the
 * SceneController, and server requests go through the GameState's listener as numeric codes.
 * dispose stops the timer and drops the references.
 */
package app.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.webkit.WebView;

import e.GameScreen;

import app.achieve.AchieveInfo;
import app.sdk.core.model.AppLauncher;
import app.sdk.core.model.EventState;
import app.sdk.core.model.GameEventListener;
import app.sdk.core.model.UrlEntry;
import sdk.api.data.item.ItemInfo;
import app.sdk.model.ListHolder;
import app.sdk.model.MenuController;
import app.sdk.model.MessageDialog;
import app.sdk.model.Reward;
import app.sdk.model.RewardHolder;
import app.sdk.model.Stage;

import app.sdk.play.Messages;
import app.sdk.play.PlayState;
import app.sdk.play.Prize;

import app.sdk.listener.SdkListener;

import app.sdk.config.AppConfig;
import app.sdk.config.DataStore;
import app.sdk.config.DebugFlags;
import app.sdk.config.ServerConfig;

import com.tellenix.ue0254.R;

import java.util.LinkedList;

import net.arukin.unikinsdk.util.DebugLog;
import net.arukin.unikinsdk.util.UKUtilCrypt;

public final class SdkController {
    private Activity activity;
    private AppLauncher appLauncher;
    private MenuController menuController;
    private GameState gameState;
    /**
     * Set through setState and reset to 0 by every onStateChanged call; touches reach the
     * PlayState only while it equals 2.
     */
    private int state;
    /**
     * Created in startLoading and stopped and cleared in dispose; stays null when startLoading
     * launched the home app instead.
     */
    private TaskScheduler scheduler;
    /**
     * An empty string means no site user was given; startLoading checks for exactly that to decide
     * whether to launch the home app.
     */
    private String userId;
    private RewardHolder rewardHolder;
    /**
     * Set in start and cast to GameScreen by many methods, so a listener of any other type fails
     * with ClassCastException on those calls.
     */
    private GameEventListener callback;
    /**
     * Created in start and filled from the restored save; isSameEvent, hasSavedData, loadEventData
     * and refreshEventState need start to have run first.
     */
    private DataStore dataStore;
    private ListHolder listHolder;

    public int getPlayCount() {
        return ((GameScreen) callback).getCoinNum();
    }

    public int getNowGame() {
        return ((GameScreen) callback).getNowGame();
    }

    public void restartGame() {
        gameState.getPlayState().restart();
        gameState.getSceneController().changeScene(1);
    }

    /**
     * Writes launch extras into the private "ini" preferences and the GameState, and sets userId.
     * Only getIntent uses the parameter; the preferences go through the activity field, so the
     * constructor's activity must be non-null.
     */
    public void readLaunchIntent(Activity activity) {
        DebugLog.log("\u30A4\u30F3\u30C6\u30F3\u30C8 \u30B9\u30BF\u30FC\u30C8");
        final Intent intent = activity.getIntent();
        final String server = intent.getStringExtra("server");
        if (server != null) {
            // The values "test" and "stage" store a debug flag, the server name and the host extra
            // in the preferences. Any other non-null server clears all "ini" keys and may set
            // ServerConfig.host directly from the host extra.
            if (server.equals("test") || server.equals("stage")) {
                SharedPreferences.Editor editor = this.activity.getSharedPreferences("ini", Context.MODE_PRIVATE).edit();
                editor.putString("debugmode", "1");
                editor.putString("server", server);
                editor.putString("HOST", intent.getStringExtra("host"));
                editor.commit();
            } else {
                final SharedPreferences.Editor editor = this.activity.getSharedPreferences("ini", Context.MODE_PRIVATE).edit();
                // Because this clear runs before the debug extra is stored below, a debug value
                // passed in the same Intent still survives.
                editor.clear();
                editor.commit();
                final String host = intent.getStringExtra("host");
                if (host != null) {
                    ServerConfig.host = host;
                }
            }
        }
        final String debug = intent.getStringExtra("debug");
        if (debug != null) {
            final SharedPreferences.Editor editor = this.activity.getSharedPreferences("ini", Context.MODE_PRIVATE).edit();
            editor.putString("debug", debug);
            editor.commit();
        }
        if (DebugFlags.isDebug()) {
            DebugLog.enabled = true;
        }
        final String runMode = intent.getStringExtra("runmode");
        // Run mode "event" gives mode 1, any other run mode gives 2, and no run mode at all gives
        // 0; the event id further down is read only for mode 1.
        if (runMode != null) {
            if (runMode.equals("event")) {
                gameState.setMode(1);
            } else {
                gameState.setMode(2);
            }
            DebugLog.log(new StringBuilder("\u30A4\u30F3\u30C6\u30F3\u30C8 game_mode:").append(gameState.getGameMode()).toString());
        } else {
            gameState.setMode(0);
        }
        final String siteUser = intent.getStringExtra("unisiteusr");
        if (siteUser != null) {
            userId = siteUser;
            DebugLog.log(new StringBuilder("\u30A4\u30F3\u30C6\u30F3\u30C8 unisiteusr:").append(userId).toString());
        } else {
            userId = "";
        }
        // The event id is reset on every read. A non-numeric event_id such as "abc" throws inside
        // parseInt, the exception is swallowed, and the id stays 0.
        gameState.setEventId(0);
        if (gameState.getGameMode() == 1) {
            final String eventIdExtra = intent.getStringExtra("event_id");
            if (eventIdExtra != null) {
                DebugLog.log("\u30A4\u30F3\u30C6\u30F3\u30C8 event_id:" + eventIdExtra);
                try {
                    gameState.setEventId(Integer.parseInt(eventIdExtra));
                } catch (Exception ex) {
                }
            }
        }
        gameState.setServerIndex(DebugFlags.getServerIndex());
        final GameState gameState = this.gameState;
        // The host starts as ServerConfig.host, which the branch above may just have replaced;
        // with the override flag set, the trimmed HOST preference wins instead.
        String host = ServerConfig.host;
        if (DebugFlags.useHostOverride()) {
            host = DebugFlags.readPref("HOST", ServerConfig.host).trim();
        }
        gameState.setHost(host);
        final int serverIndex = DebugFlags.getServerIndex();
        // The server index selects one of four market URLs, and indexes 2 and 3 hold the same one.
        // An index outside 0..3 throws ArrayIndexOutOfBoundsException here.
        gameState.setMarketUrl(new String[]{"market://details?id=com.example.portal", "market://details?id=com.example.appb", "market://details?id=com.example.appc", "market://details?id=com.example.appc"}[serverIndex]);
        // In launch mode 3 a fixed user id replaces whatever unisiteusr supplied, so startLoading
        // never takes the home-app path in that mode.
        if (gameState.getLaunchMode() == 3) {
            DebugLog.log("\u30A4\u30F3\u30C6\u30F3\u30C8 \u30B9\u30BF\u30D6");
            userId = "123456";
        }
        DebugLog.log(new StringBuilder("\u30A4\u30F3\u30C6\u30F3\u30C8 MODE:").append(gameState.getGameMode()).append(" Event:").append(gameState.getEventId()).append(" Usr:").append(userId).toString());
    }

    /**
     * Builds the SDK objects around the game and restores saved data, and always returns false.
     * The host set here is the static default, which readLaunchIntent may replace later.
     */
    public boolean start(final GameEventListener callback) {
        Log.d("UKSDK", new StringBuilder("SDK v").append(activity.getString(R.string.sdk_version)).toString());
        gameState.setHost(ServerConfig.host);
        DebugFlags.activity = activity;
        appLauncher = new AppLauncher();
        this.callback = callback;
        // The cast means start requires the listener to be a GameScreen; applySettings runs on the
        // game before any SDK holder exists.
        final GameScreen gameController = (GameScreen) callback;
        gameController.applySettings();
        final PackageManager packageManager = activity.getPackageManager();
        // If the package info cannot be read, the exception is ignored and AppConfig.version keeps
        // its previous value.
        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES);
            AppConfig.version = packageInfo.versionName;
            Log.d("UKSDK", "onCreate appVer:" + packageInfo.versionName);
        } catch (Exception ignored) {
        }
        // A temporary WebView is created only to read the default user agent string into
        // ServerConfig, then destroyed at once.
        final WebView webView = new WebView(activity);
        ServerConfig.userAgent = webView.getSettings().getUserAgentString();
        webView.destroy();
        // A failed crypto initialization is only logged; setup continues, and the save restore
        // below still calls decryptAES.
        if (!UKUtilCrypt.initialize(AppConfig.secureKey, AppConfig.secureCode, AppConfig.secureExtra)) {
            DebugLog.logWithTag(activity.getClass().getSimpleName(), "secureKey\u307E\u305F\u306FsecureCode\u304C\u4E0D\u6B63\u3067\u3059\u3002");
        }
        listHolder = new ListHolder(gameController);
        menuController = new MenuController(gameController);
        rewardHolder = new RewardHolder(this.gameState);
        // The PlayState must exist before loadEvent and before the SdkListener is built. It first
        // loads the game's own prize table, which loadEventData may later replace with saved event
        // data.
        this.gameState.setPlayState(new PlayState(this.gameState));
        this.gameState.getPlayState().loadEvent(gameController.getPrizeTable());
        this.gameState.setListener(new SdkListener(this, this.gameState));
        dataStore = new DataStore();
        // Saved data has the form "index,index,encrypted payload"
        final String saveData = gameController.loadSaveData();
        if (saveData != null) {
            // The limit of 3 keeps commas inside the encrypted part intact, so "a,b,c,d" splits
            // into "a", "b" and "c,d". Fewer than three fields skip the restore without logging.
            final String[] split = saveData.split(",", 3);
            if (split.length >= 3) {
                try {
                    ServerConfig.indexA = IndexCodec.parseIndex(split[0]);
                    ServerConfig.indexB = IndexCodec.parseIndex(split[1]);
                    // The decrypted data is loaded only if ServerConfig accepts the parsed
                    // indexes. Any parse, decrypt or load exception is logged together with the
                    // raw save and ignored, so start still finishes.
                    if (ServerConfig.checkIndex(0, 1, true)) {
                        DebugLog.log("\u30ED\u30FC\u30C9(\u8907\u5408\u5316\u524D):" + split[2]);
                        String decryptAES = UKUtilCrypt.decryptAES(split[2]);
                        DebugLog.log("\u30ED\u30FC\u30C9(\u8907\u5408\u5316\u5F8C):" + decryptAES);
                        dataStore.loadInto(this.gameState, decryptAES);
                    }
                } catch (Exception ex) {
                    DebugLog.log("\u30ED\u30FC\u30C9 \u8AAD\u307F\u8FBC\u307F\u30A8\u30E9\u30FC:" + saveData);
                    ex.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Encrypts the plain text with AES and prefixes two formatted indexes (0 and 2), producing the
     * index,index,payload layout that start splits and parses.
     */
    private String buildSaveString(final String plain) {
        DebugLog.log("\u30BB\u30FC\u30D6(\u751F):" + plain);
        final String encryptAES = UKUtilCrypt.encryptAES(plain);
        DebugLog.log("\u30BB\u30FC\u30D6(\u6697\u53F7\u5316):" + encryptAES);
        final StringBuffer sb = new StringBuffer();
        sb.append(IndexCodec.formatIndex(0));
        sb.append(",");
        sb.append(IndexCodec.formatIndex(2));
        sb.append(",");
        sb.append(encryptAES);
        DebugLog.log("\u30BB\u30FC\u30D6(\u5B8C\u5168):" + sb.toString());
        return sb.toString();
    }

    public int[] getDirections() {
        return ((GameScreen) callback).getDirections();
    }

    public int[] getPlayData() {
        return ((GameScreen) callback).getPlayData();
    }

    public int getPlayIn() {
        return ((GameScreen) callback).getPlayIn();
    }

    public int getPlayOut() {
        return ((GameScreen) callback).getPlayOut();
    }

    public int getGameSetNum() {
        return ((GameScreen) callback).getSetNum();
    }

    /**
     * Null-safe: returns false before start has given the GameState a PlayState.
     */
    public boolean isPlaying() {
        return gameState.getPlayState() != null && gameState.getPlayState().isPlaying();
    }

    /**
     * Compares the event id restored from the save with the current GameState event id, which
     * readLaunchIntent or refreshEventState set.
     */
    public boolean isSameEvent() {
        return dataStore.getSavedEventId() == gameState.getEventId();
    }

    public boolean hasSavedData() {
        return dataStore.isSaved();
    }

    /**
     * True only when the message list exists and holds at least one entry.
     */
    public boolean hasPendingData() {
        return gameState.getMessageList() != null && !gameState.getMessageList().isEmpty();
    }

    /**
     * Returns true when the save held no event data, so there is nothing to load; otherwise it
     * returns the PlayState's load result. Any exception is logged and turns into false.
     */
    public boolean loadEventData() {
        try {
            return dataStore.getEventData() == null || gameState.getPlayState().loadEvent(dataStore.getEventData());
        } catch (Exception ex) {
            DebugLog.error("#########################################################");
            DebugLog.error("\u30A4\u30D9\u30F3\u30C8\u30C7\u30FC\u30BF\u306E\u30ED\u30FC\u30C9\u306B\u5931\u6557\u3057\u307E\u3057\u305F\uFF01\uFF01");
            DebugLog.error("#########################################################");
            // This logs the event data that failed to load; when loadEvent was the failing call,
            // that data was non-null at the check above.
            DebugLog.log("\u30A4\u30D9\u30F3\u30C8\u30C7\u30FC\u30BF\u306E\u30ED\u30FC\u30C9:" + dataStore.getEventData().toString());
            ex.printStackTrace();
            return false;
        }
    }

    public MessageDialog getDialog() {
        return menuController.getDialogData();
    }

    public Reward getReward() {
        return rewardHolder.getReward();
    }

    public AchieveInfo nextAchieve() {
        return listHolder.getAchieveInfo();
    }

    /**
     * Mode 2 is the value readLaunchIntent gives non-event run modes; goToEventPlay uses mode 1
     * before switching to the same scene 10.
     */
    public void startNormalPlay() {
        gameState.setMode(2);
        gameState.getSceneController().changeScene(10);
    }

    /**
     * Each goTo method only asks the SceneController for one fixed scene number and touches no
     * other state.
     */
    public void goToTitle() {
        gameState.getSceneController().changeScene(7);
    }

    public void goToMenu() {
        gameState.getSceneController().changeScene(8);
    }

    public void goToResult() {
        gameState.getSceneController().changeScene(9);
    }

    public void goToShop() {
        gameState.getSceneController().changeScene(3);
    }

    public void goToRanking() {
        gameState.getSceneController().changeScene(11);
    }

    public void goToHome() {
        gameState.getSceneController().changeScene(2);
    }

    public void goToStart() {
        gameState.getSceneController().changeScene(0);
    }

    public void goToSettings() {
        gameState.getSceneController().changeScene(4);
    }

    public void goToHelp() {
        gameState.getSceneController().changeScene(5);
    }

    /**
     * For state 2 it suspends the play, clears the ListHolder if something is selected, then
     * releases the PlayState, in that order. Every call then resets state to 0, so onTouch ignores
     * input until setState(2) runs again.
     */
    public void onStateChanged(final int newState) {
        if (newState == 2) {
            gameState.getPlayState().suspend();
            if (listHolder.getSelected() != null) {
                listHolder.clear();
            }
            gameState.getPlayState().release();
        }
        state = 0;
    }

    public void onTouch(final int x, final int y) {
        if (state == 2) {
            gameState.getPlayState().touch(x, y);
        }
    }

    /**
     * Returns true when no site user was given and the home app was launched instead. Otherwise it
     * starts a timer that refreshes the RewardHolder every 1000 ms and returns false. The home-app
     * path casts callback, so start must already have run.
     */
    public boolean startLoading() {
        readLaunchIntent(activity);
        // Without a site user the home app is launched instead
        if (userId.equals("")) {
            ((GameScreen) callback).launchHomeApp(1);
            return true;
        }
        scheduler = new TaskScheduler(this);
        scheduler.startTimer(1000L);
        return false;
    }

    /**
     * Returns null unless the PlayState is in event mode. In event mode it returns an array sized
     * by the event or normal count, filled front to back with the names of prizes of
     * AppConfig.prizeType whose matching play count is positive.
     */
    public String[] getEventList(final boolean event) {
        final PlayState playState = gameState.getPlayState();
        final int count = event ? playState.getEventCount() : playState.getNormalCount();
        String[] names = null;
        if (gameState.getPlayState().isEventMode()) {
            final Prize[] prizes = gameState.getPlayState().getPrizes();
            // Slots past the matches stay null: a count of 3 with two matching prizes gives
            // [name1, name2, null], and null prizes give all nulls. More matches than count would
            // throw ArrayIndexOutOfBoundsException.
            names = new String[count];
            if (prizes != null) {
                int index = 0;
                for (int i = 0; i < prizes.length; ++i) {
                    if (prizes[i].getType() == AppConfig.prizeType && (event ? prizes[i].getEventPlayCount() : prizes[i].getNormalPlayCount()) > 0) {
                        names[index] = prizes[i].getName();
                        ++index;
                    }
                }
            }
        }
        return names;
    }

    /**
     * Stops the timer before clearing the references. dataStore and userId are kept, but most
     * other methods dereference the cleared fields and would throw NullPointerException after
     * this.
     */
    public void dispose() {
        DebugLog.log("beginAppEnd\u306E\u5B9F\u884C");
        if (scheduler != null) {
            scheduler.stopTimer();
            scheduler = null;
        }
        appLauncher = null;
        rewardHolder = null;
        listHolder = null;
        menuController = null;
        callback = null;
        activity = null;
        gameState = null;
    }

    public void setMode(final int playMode) {
        gameState.getPlayState().setPlayMode(playMode);
    }

    /**
     * Stores an AchieveInfo carrying one of two fixed messages, chosen by event mode, as the
     * ListHolder's selection, then clears the ListHolder.
     */
    public void showStartDialog() {
        final AchieveInfo selected = new AchieveInfo();
        selected.setMessage(gameState.getPlayState().isEventMode() ? "\u30A4\u30D9\u30F3\u30C8\u30D7\u30EC\u30A4\u958B\u59CB" : "\u901A\u5E38\u30D7\u30EC\u30A4\u958B\u59CB");
        listHolder.setSelected(selected);
        listHolder.clear();
    }

    public void setState(final int state) {
        this.state = state;
    }

    /**
     * Applies saved play data only when a set number above 0 was saved, and the saved mode
     * overrides the launched one. For example, with mode 2 launched, event id 0, and a save of
     * mode 1, set 3, event 5, the mode becomes 1, the event becomes 5, and showResume is set by
     * both checks.
     */
    public void refreshEventState() {
        boolean showResume = false;
        if (dataStore.getSavedSetNum() > 0) {
            if (getGameMode() != dataStore.getSavedMode()) {
                // Switching away from mode 0 does not raise the notice by itself, but in event
                // mode a saved event id still differs from the launched 0 and raises it below.
                if (getGameMode() != 0) {
                    showResume = true;
                }
                gameState.setMode(dataStore.getSavedMode());
            }
            gameState.setSetNum(dataStore.getSavedSetNum());
            gameState.getSceneController().setSceneFlag(dataStore.getSavedScene());
            gameState.setHost(dataStore.getSavedHost());
            // The saved event goes on; only another event than the launched one is noticed.
            final int launchedEventId = gameState.getEventId();
            gameState.setEventId(0);
            // In any mode other than 1 the event id stays 0, even if the save holds one.
            if (dataStore.getSavedEventId() > 0 && getGameMode() == 1) {
                gameState.setEventId(dataStore.getSavedEventId());
                showResume |= dataStore.getSavedEventId() != launchedEventId;
            }
        }
        if (showResume) {
            // The dialog is stored in the MenuController before showDialog, so getDialog returns
            // the same content while it is shown.
            final MessageDialog messageDialog = new MessageDialog();
            messageDialog.setContent("\u3054\u6CE8\u610F", "\u30D7\u30EC\u30A4\u4E2D\u30C7\u30FC\u30BF\u304C\u3042\u308B\u305F\u3081\u518D\u958B\u3057\u307E\u3059\u3002\u65B0\u898F\u30D7\u30EC\u30A4\u3092\u59CB\u3081\u308B\u5834\u5408\u306F\u3001\u4E00\u65E6\u7CBE\u7B97\u3057\u3066\u4E0B\u3055\u3044\u3002", 1, 7, "000", 4);
            menuController.setDialogData(messageDialog);
            DebugLog.log("\u8868\u793A\u8981\u6C42 \u30C0\u30A4\u30A2\u30ED\u30B0");
            menuController.showDialog();
        }
    }

    public void selectNext(final int mode) {
        gameState.setMode(mode);
    }

    /**
     * Both save methods pass DataStore output through buildSaveString, so each result is encrypted
     * and index-prefixed in the format start reads back.
     */
    public String getSaveData() {
        return buildSaveString(dataStore.saveDataOf(gameState));
    }

    public Activity getActivity() {
        return activity;
    }

    public AppLauncher getAppLauncher() {
        return appLauncher;
    }

    public Stage[] getStages() {
        return gameState.getStageList();
    }

    public int getLife() {
        return gameState.getPlayState().getSeatCount();
    }

    public int getLevel() {
        return gameState.getPlayState().getEventCount();
    }

    public Messages getMessages() {
        return gameState.getPlayState().getMessages();
    }

    public int getGameMode() {
        return gameState.getGameMode();
    }

    public String getUserName() {
        return gameState.getUserName();
    }

    public ItemInfo[] getItems() {
        return gameState.getItems();
    }

    public GameEventListener getCallback() {
        return callback;
    }

    public MenuController getMenuController() {
        return menuController;
    }

    public ListHolder getListHolder() {
        return listHolder;
    }

    public RewardHolder getRewardHolder() {
        return rewardHolder;
    }

    public EventState getEventState() {
        return gameState.getEventState();
    }

    public String getSaveKey() {
        return buildSaveString(dataStore.saveKeyOf(gameState));
    }

    public int getCoins() {
        return gameState.getCoins();
    }

    public int getRetryCount() {
        return gameState.getRetryCount();
    }

    /**
     * Milliseconds since the GameState start time, measured on the wall clock, so a change to the
     * system clock shifts the result.
     */
    public long getElapsedTime() {
        return System.currentTimeMillis() - gameState.getStartTime();
    }

    public String getUserId() {
        return userId;
    }

    public int[] getReservedItems() {
        return ((GameScreen) callback).getReservedItems();
    }

    /**
     * Each request posts a fixed numeric code through the GameState listener, which start sets to
     * an SdkListener; resendRequest asks that same listener to resend.
     */
    public void requestReset() {
        gameState.getListener().send(1000);
    }

    public void requestSeisan() {
        gameState.getListener().send(2000);
    }

    public void requestClose() {
        gameState.getListener().send(2002);
    }

    public void requestSlotData() {
        gameState.getListener().send(3001);
    }

    public void requestItemReserve() {
        gameState.getListener().send(3002);
    }

    public void requestItemDecide() {
        gameState.getListener().send(3003);
    }

    public void requestPlayState() {
        gameState.getListener().send(6000);
    }

    public void requestCollect() {
        gameState.getListener().send(15000);
    }

    public void goToEventPlay() {
        gameState.setMode(1);
        gameState.getSceneController().changeScene(10);
    }

    public void resendRequest() {
        gameState.getListener().resend();
    }

    public void sendControlCode(final int code) {
        getMessages().startControl(code);
    }

    public void addControl(final int control) {
        getMessages().addControl(control);
    }

    public void setEvaluation(final int number, final int value) {
        getMessages().setEvaluation(number, value);
    }

    // 1 sends the control log, 2 the evaluations
    public void sendResult(final int kind) {
        if (kind == 1) {
            gameState.getListener().sendLog(7001, getMessages().takeControls());
        } else {
            gameState.getListener().sendLog(7002, getMessages().takeEvaluations());
        }
    }

    public int getSessionCode() {
        return gameState.getSessionCode();
    }

    /**
     * The exact opposite of isEventEnabled: true while the GameState holds no EventState.
     */
    public boolean needsReload() {
        return gameState.getEventState() == null;
    }

    public String getUrl() {
        return gameState.getMarketUrl();
    }

    public UrlEntry[] getUrlEntries() {
        return gameState.getUrlEntries();
    }

    public EventState getEventInfo() {
        return gameState.getEventState();
    }

    public LinkedList<AchieveInfo> getInfoQueue() {
        return gameState.getMessageList();
    }

    public int getSettingNum() {
        return gameState.getSetNum();
    }

    /**
     * Any non-zero sound pack value counts as purchased; getSoundPackPurchase returns the raw
     * value.
     */
    public boolean isSoundPackPurchased() {
        return gameState.getSoundPack() != 0;
    }

    public int getSoundPackPurchase() {
        return gameState.getSoundPack();
    }

    public boolean isEventEnabled() {
        return gameState.getEventState() != null;
    }

    /**
     * Initializes the static AppConfig and ServerConfig, then creates a GameState that holds this
     * controller. Every other component stays null until start or startLoading creates it.
     */
    public SdkController(final Activity activity) {
        AppConfig.init();
        ServerConfig.init();
        state = 0;
        scheduler = null;
        userId = "";
        this.activity = activity;
        appLauncher = null;
        rewardHolder = null;
        listHolder = null;
        menuController = null;
        callback = null;
        dataStore = null;
        gameState = new GameState(this);
    }
}
