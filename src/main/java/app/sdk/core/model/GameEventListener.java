package app.sdk.core.model;

import android.widget.RelativeLayout;

import app.sdk.core.net.NetError;

/**
 * What the SDK layer calls on the game controller. onNetResult: the last request the controller
 * made succeeded; onNetError: it failed (hasError false: the dialog data is in
 * SdkController.getDialog(); true: a background send failed, nothing to show).
 */
public interface GameEventListener {
    void onNetResult();

    void onNetError(NetError error);

    void showNextLayout(RelativeLayout layout);

    void goNext(int button);
}
