package app.sdk.model;

import app.sdk.GameState;

/**
 * Counts the seconds of play; update runs once a second (TaskScheduler).
 */
public class RewardHolder {
    private final GameState gameState;
    private final Reward reward = new Reward();

    public RewardHolder(GameState gameState) {
        this.gameState = gameState;
    }

    public void update() {
        if (gameState.getPlayState() != null && gameState.getPlayState().isPlaying()) {
            reward.playSeconds++;
        }
    }

    public Reward getReward() {
        return reward;
    }
}
