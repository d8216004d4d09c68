package com.ld.sdk;

import android.view.animation.Animation;

/**
 * Clears the panel's animation lock when a slide ends, then runs the end callback if there is one.
 */
class SlideAnimationListener implements Animation.AnimationListener {
    final UserCenterPopupWindow owner;
    final boolean isFadeIn;
    final AnimationEndCallback callback;

    SlideAnimationListener(UserCenterPopupWindow owner, boolean isFadeIn, AnimationEndCallback callback) {
        this.owner = owner;
        this.isFadeIn = isFadeIn;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The lock is cleared before the callback, so a slide the callback starts can set it
        // again.
        owner.isAnimationEnd = true;
        if (callback != null) {
            callback.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
