/*
 * Pairs one view with two opposite alpha fades, each reporting to its own AnimationWatcher bound
 * to this holder; setShowing is the single place here that ties the flag to the view's visibility.
 */
package app.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * A view that fades in and out; AnimationWatcher keeps its showing flag.
 */
class AnimationHolder {
    final View view;
    final Animation fadeIn;
    final Animation fadeOut;
    boolean showing;

    AnimationHolder(View view) {
        this.view = view;
        fadeIn = new AlphaAnimation(0f, 1f);
        fadeOut = new AlphaAnimation(1f, 0f);
        fadeIn.setAnimationListener(new AnimationWatcher(this));
        fadeOut.setAnimationListener(new AnimationWatcher(this));
    }

    void endAnimation() {
        view.clearAnimation();
    }

    void setShowing(boolean showing) {
        this.showing = showing;
        // INVISIBLE keeps the view's layout space while it is hidden.
        view.setVisibility(showing ? View.VISIBLE : View.INVISIBLE);
    }
}
