package app.sdk.config;

/**
 * Application values for the SDK layer. The AES key, IV and extra value handed to UKUtilCrypt are
 * not part of the sources: they are read from the system properties uk.secureKey, uk.secureCode
 * and uk.secureExtra (unset: no key, and saves can be neither written nor read).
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
        secureKey = System.getProperty("uk.secureKey");
        secureCode = System.getProperty("uk.secureCode");
        secureExtra = System.getProperty("uk.secureExtra", "");
        prizeType = 1;
    }
}
