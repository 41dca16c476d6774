package app.sdk.play;

import java.util.ArrayList;

import app.sdk.GameState;
import app.sdk.config.AppConfig;

/**
 * The current play: whether it runs, its event prizes and its play log.
 */
public class PlayState {
    private final GameState gameState;
    private final Messages messages = new Messages();
    private Prize[] prizes;
    private boolean playing;
    private int playMode;

    public PlayState(GameState gameState) {
        this.gameState = gameState;
    }

    public void restart() {
        playing = true;
    }

    public void suspend() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        prizes = null;
    }

    /** Touches go to the engine; the SDK's play takes none. */
    public void touch(int x, int y) {
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public boolean isEventMode() {
        return gameState.getGameMode() == 1;
    }

    /**
     * Reads event data "type:name:eventPlayCount:normalPlayCount;..." (null: no event). Throws on a
     * malformed number.
     */
    public boolean loadEvent(String eventData) {
        if (eventData == null) {
            prizes = null;
            return true;
        }
        final ArrayList<Prize> list = new ArrayList<Prize>();
        for (String entry : eventData.split(";")) {
            if (entry.length() == 0) {
                continue;
            }
            final String[] f = entry.split(":");
            list.add(new Prize(Integer.parseInt(f[0]), f[1], Integer.parseInt(f[2]), Integer.parseInt(f[3])));
        }
        prizes = list.toArray(new Prize[list.size()]);
        return true;
    }

    public Prize[] getPrizes() {
        return prizes;
    }

    /** Prizes of the event type that event play can give. */
    public int getEventCount() {
        return count(true);
    }

    /** Prizes of the event type that normal play can give. */
    public int getNormalCount() {
        return count(false);
    }

    private int count(boolean event) {
        int n = 0;
        if (prizes != null) {
            for (Prize prize : prizes) {
                if (prize.getType() == AppConfig.prizeType && (event ? prize.getEventPlayCount() : prize.getNormalPlayCount()) > 0) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Prizes in the event data. */
    public int getSeatCount() {
        return prizes == null ? 0 : prizes.length;
    }

    public Messages getMessages() {
        return messages;
    }
}
