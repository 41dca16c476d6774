/*
 * Moves the SDK's save values between a GameState and a form-encoded string built by
 * SdkListener.encode. loadInto reads such a string back, keeps its values for the caller through
 * isSaved and the getters, and pushes only the session code into the GameState. saveKeyOf captures
 * the live play, and saveDataOf writes a reset snapshot with no play in progress.
 */
package app.sdk.config;

import java.util.Map;

import app.sdk.GameState;
import app.sdk.listener.SdkListener;

/**
 * The SDK's part of the save data, as form-encoded key=value pairs (the caller encrypts it):
 * the play's setting, mode, scene, host, event id, event data and session code.
 */
public final class DataStore {
    private boolean saved;
    private int savedSetNum;
    private int savedMode;
    private int savedScene;
    private String savedHost;
    private int savedEventId;
    private String eventData;

    public void loadInto(GameState gameState, String text) {
        // Each numeric key must be present and decimal. A missing key gives parseInt(null), which
        // throws NumberFormatException; fields parsed before the failure keep their new values.
        final Map<String, String> values = SdkListener.decode(text);
        savedSetNum = Integer.parseInt(values.get("set"));
        savedMode = Integer.parseInt(values.get("mode"));
        savedScene = Integer.parseInt(values.get("scene"));
        savedHost = values.get("host");
        savedEventId = Integer.parseInt(values.get("event"));
        eventData = values.get("eventdata");
        gameState.setSessionCode(Integer.parseInt(values.get("state")));
        // Set last, so saved turns true only after every value has parsed.
        saved = true;
    }

    /** The snapshot kept after the saves are wiped: no play in progress. */
    public String saveDataOf(GameState gameState) {
        // No "eventdata" pair is written, so loading this snapshot leaves getEventData null. A
        // null host is dropped by encode as well.
        return SdkListener.encode(new String[]{"set", "0", "mode", String.valueOf(gameState.getGameMode()), "scene", "0",
                "host", gameState.getHost(), "event", "0", "state", "0"});
    }

    public String saveKeyOf(GameState gameState) {
        // Example: set 3, mode 2, scene 10, host "h:80", event 5, state 7 and null event data give
        // "set=3&mode=2&scene=10&host=h%3A80&event=5&state=7". The null value is dropped, and
        // these are the keys loadInto expects.
        return SdkListener.encode(new String[]{"set", String.valueOf(gameState.getSetNum()), "mode", String.valueOf(gameState.getGameMode()),
                "scene", String.valueOf(gameState.getSceneController().getScene()), "host", gameState.getHost(),
                "event", String.valueOf(gameState.getEventId()), "state", String.valueOf(gameState.getSessionCode()),
                "eventdata", gameState.getEventData()});
    }

    public boolean isSaved() {
        return saved;
    }

    public int getSavedSetNum() {
        return savedSetNum;
    }

    public int getSavedMode() {
        return savedMode;
    }

    public int getSavedScene() {
        return savedScene;
    }

    public String getSavedHost() {
        return savedHost;
    }

    public int getSavedEventId() {
        return savedEventId;
    }

    public String getEventData() {
        return eventData;
    }
}
