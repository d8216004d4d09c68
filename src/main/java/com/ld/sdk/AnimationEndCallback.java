package com.ld.sdk;

/**
 * Runs when the panel's slide animation ends.
 */
interface AnimationEndCallback {
    /**
     * Called after the animation lock is cleared. A null callback is skipped.
     */
    void onAnimationEnd();
}
