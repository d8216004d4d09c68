package com.ld.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Once the panel has laid out: keeps its width, slides it in and, while the user data is still
 * loading, shows the loading overlay over it.
 */
class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UserCenterPopupWindow owner;
    final View pop;
    final Activity context;

    LayoutReadyListener(UserCenterPopupWindow owner, View pop, Activity context) {
        this.owner = owner;
        this.pop = pop;
        this.context = context;
    }

    @Override
    public void onGlobalLayout() {
        // Global layout fires on every layout pass. Removing the listener first makes the slide-in
        // start only once.
        pop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The width is zero before the first layout, so it is taken here.
        owner.mPopupWindowWidth = pop.getWidth();
        owner.startPopWindowAnimation(true, null);
        // If the data arrived before layout, no overlay is shown.
        if (owner.mAccountData == null) {
            owner.showPopupWindow();
        }
    }
}
