/*
 * Holds one session's values for the SDK layer: the launch values, the server's answers and the
 * live play. SdkListener writes most fields from its request worker thread: user name, sound pack,
 * items, event state and data, coins, achievement messages, URL entries, session code and set
 * number. It reads mode, event id, session code and host back for every request. DataStore
 * restores the session code from a save and reads set number, mode, scene, host, event id and
 * event data to build one. SceneController shares this object so a scene change can send the play
 * start request through the listener.
 */
package app.sdk;

import java.util.LinkedList;

import app.achieve.AchieveInfo;
import app.sdk.core.model.EventState;
import app.sdk.core.model.UrlEntry;
import app.sdk.listener.SdkListener;
import app.sdk.model.Stage;
import app.sdk.play.PlayState;
import sdk.api.data.item.ItemInfo;

/**
 * What the SDK layer knows about the session: launch values, the server's answers and the play.
 */
public final class GameState {
    private final SdkController owner;
    private final SceneController sceneController;
    /**
     * SdkListener appends to the tail of this list from the 2000 answer. The field is final, so
     * every holder of the returned list sees the same queue.
     */
    private final LinkedList<AchieveInfo> messageList = new LinkedList<AchieveInfo>();
    /**
     * Wall-clock milliseconds taken when this object is constructed, not when play begins.
     */
    private final long startTime = System.currentTimeMillis();
    private PlayState playState;
    private SdkListener listener;
    /**
     * Mode 1 makes SceneController send 6001 and any other value sends 6002. The mode also goes
     * out as "mode" with each controller request and is written into both save forms.
     */
    private int mode;
    private int eventId;
    private int serverIndex;
    private int launchMode;
    private String host;
    private String marketUrl;
    private int setNum;
    /**
     * Sent as "state" with every request and replaced whenever an answer carries a "state" value.
     * DataStore.loadInto also sets it from a save.
     */
    private int sessionCode;
    private int soundPack;
    /**
     * Stays empty until the 1000 answer supplies "name".
     */
    private String userName = "";
    private ItemInfo[] items;
    private UrlEntry[] urlEntries;
    private EventState eventState;
    private String eventData;
    private Stage[] stageList;
    private int coins;
    private int retryCount;

    public GameState(SdkController owner) {
        this.owner = owner;
        // Hands over this object before the constructor has finished. SceneController only stores
        // the reference, so setListener must run before changeScene(10), because getListener() is
        // null until then.
        sceneController = new SceneController(this);
    }

    public SceneController getSceneController() {
        return sceneController;
    }

    public PlayState getPlayState() {
        return playState;
    }

    public void setPlayState(PlayState playState) {
        this.playState = playState;
    }

    public SdkListener getListener() {
        return listener;
    }

    public void setListener(SdkListener listener) {
        this.listener = listener;
    }

    /** 0 without a run mode, 1 event play, 2 normal play. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getGameMode() {
        return mode;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setServerIndex(int serverIndex) {
        this.serverIndex = serverIndex;
    }

    public int getLaunchMode() {
        return launchMode;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setMarketUrl(String marketUrl) {
        this.marketUrl = marketUrl;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public void setSetNum(int setNum) {
        this.setNum = setNum;
    }

    public int getSetNum() {
        return setNum;
    }

    public void setSessionCode(int sessionCode) {
        this.sessionCode = sessionCode;
    }

    public int getSessionCode() {
        return sessionCode;
    }

    public void setSoundPack(int soundPack) {
        this.soundPack = soundPack;
    }

    public int getSoundPack() {
        return soundPack;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setItems(ItemInfo[] items) {
        this.items = items;
    }

    public ItemInfo[] getItems() {
        return items;
    }

    public void setUrlEntries(UrlEntry[] urlEntries) {
        this.urlEntries = urlEntries;
    }

    public UrlEntry[] getUrlEntries() {
        return urlEntries;
    }

    public void setEventState(EventState eventState) {
        this.eventState = eventState;
    }

    public EventState getEventState() {
        return eventState;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public String getEventData() {
        return eventData;
    }

    /** Achievement and info messages waiting for the pop-up, oldest first. */
    public LinkedList<AchieveInfo> getMessageList() {
        return messageList;
    }

    public Stage[] getStageList() {
        return stageList;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getCoins() {
        return coins;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * SdkListener.resend calls this once for each resend it queues. The count is never reset here,
     * so it spans the whole session.
     */
    public void addRetry() {
        retryCount++;
    }

    public long getStartTime() {
        return startTime;
    }
}
