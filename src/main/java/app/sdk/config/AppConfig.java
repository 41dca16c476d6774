package app.sdk.config;

/**
 * Application values for the SDK layer. The AES key and IV (16 characters each) and the extra
 * value handed to UKUtilCrypt for the saves are the app's own; the system properties uk.secureKey,
 * uk.secureCode and uk.secureExtra override them.
 */
public final class AppConfig {
    public static String version;
    public static String secureKey;
    public static String secureCode;
    public static String secureExtra;
    /** The prize type whose names make the event list. */
    public static int prizeType;

    public static void init() {
        version = "";
        secureKey = System.getProperty("uk.secureKey", "ue0254-save-key!");
        secureCode = System.getProperty("uk.secureCode", "ue0254-save-iv!!");
        secureExtra = System.getProperty("uk.secureExtra", "");
        prizeType = 1;
    }
}
