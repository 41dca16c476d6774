/*
 * Handles the dialog button by closing the dialog, starting a view intent for the net client's
 * URL, and then finishing the game activity, so the app leaves the game screen once the URL is
 * handed off.
 */
package app.ui;

import e.GameScreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// URL打開
public class OpenUrlListener implements DialogInterface.OnClickListener {
    final GameScreen screen;

    public OpenUrlListener(GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // GameScreenを通して、URLを呼び出す
        final String url = screen.netClient.getUrl();
        final Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        screen.activity.startActivity(intent);
        screen.activity.finish();
    }
}
