package app.sdk.config;

/**
 * Where the game server is (host[:port], from the launch intent's host extra) and the two format
 * indexes read from the head of a save string.
 */
public final class ServerConfig {
    public static String host;
    public static String userAgent;
    public static int indexA;
    public static int indexB;

    public static void init() {
        host = "";
        userAgent = "";
        indexA = 0;
        indexB = 0;
    }

    /**
     * Whether the save's indexes fit: indexA must equal major, indexB must equal minor, or with
     * newerOk be at least minor. For example, a save written as "0,2" passes checkIndex(0, 1, true).
     */
    public static boolean checkIndex(int major, int minor, boolean newerOk) {
        if (indexA != major) {
            return false;
        }
        return newerOk ? indexB >= minor : indexB == minor;
    }
}
