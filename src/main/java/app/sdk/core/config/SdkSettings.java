package app.sdk.core.config;

/**
 * The launch values the controller hands to the SDK layer (GameScreen.applySettings).
 */
public final class SdkSettings {
    public static int gameId;
    public static String trackCode;
    public static String cookie;
    public static String logTrackCode;
}
