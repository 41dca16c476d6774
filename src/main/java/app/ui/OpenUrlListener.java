package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// URL打開
class OpenUrlListener implements DialogInterface.OnClickListener {
    final GameController screen;

    OpenUrlListener(GameController screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // GameControllerを通して、URLを呼び出す
        final String url = screen.netClient.getUrl();
        final Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        screen.activity.startActivity(intent);
        // The activity finishes right after the view intent is launched, so leaving the opened
        // page does not come back to this screen.
        screen.activity.finish();
    }
}
