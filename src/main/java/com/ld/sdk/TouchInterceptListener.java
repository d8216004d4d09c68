package com.ld.sdk;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows touches while the panel slides, so a tap outside cannot close it halfway.
 */
class TouchInterceptListener implements View.OnTouchListener {
    final UserCenterPopupWindow owner;

    TouchInterceptListener(UserCenterPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch. Touches pass through only once isAnimationEnd is set.
        return !owner.isAnimationEnd;
    }
}
