/*
 * Listens to the animations of one AnimationHolder and matches them by reference to its fadeIn and
 * fadeOut; any other animation is ignored, and both fades call endAnimation when they finish.
 */
package app.ui;

import android.view.animation.Animation;

class AnimationWatcher implements Animation.AnimationListener {
    final AnimationHolder holder;

    AnimationWatcher(AnimationHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        if (animation == holder.fadeIn) {
            holder.endAnimation();
        } else if (animation == holder.fadeOut) {
            // Showing is cleared only when the fade-out ends, so the view counts as shown for the
            // whole fade.
            holder.endAnimation();
            holder.setShowing(false);
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        if (animation == holder.fadeIn) {
            holder.setShowing(true);
        }
    }
}
