package app.sdk.core.model;

import android.app.Activity;
import android.content.Intent;

import app.sdk.config.DebugFlags;

/**
 * Builds the intent that opens the portal (home app) of the current server type, telling it why
 * the game hands over (the mode, e.g. 1 game end, 9 sound pack purchase).
 */
public class AppLauncher {
    private static final String[] PACKAGES = {"com.tellenix.portal", "net.commseed.st.unig", "net.commseed.t.unig", "net.commseed.t.unig"};

    /** Null when the portal has no launcher activity. */
    public Intent createIntent(Activity activity, int mode) {
        final Intent intent = activity.getPackageManager().getLaunchIntentForPackage(PACKAGES[DebugFlags.getServerIndex()]);
        if (intent != null) {
            intent.putExtra("mode", mode);
        }
        return intent;
    }
}
