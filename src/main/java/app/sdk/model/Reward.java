package app.sdk.model;

/**
 * Seconds played in this session, counted by RewardHolder.
 */
public class Reward {
    int playSeconds;
}
