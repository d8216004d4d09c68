package com.ld.sdk;

import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

/**
 * Places the VIP info toast just below the badge once the toast is measured, and keeps it in
 * mToast so a second tap shows it again.
 */
class VipInfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UserCenterPopupWindow owner;
    final Toast toast;
    final View toastRoot;
    final int x;
    final int y;

    VipInfoLayoutListener(UserCenterPopupWindow owner, Toast toast, View toastRoot, int x, int y) {
        this.owner = owner;
        this.toast = toast;
        this.toastRoot = toastRoot;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so the toast is placed only once.
        toastRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The offset puts the toast's top at the badge's bottom. For example, a badge at y 100
        // that is 40 tall gives 140.
        toast.setGravity(Gravity.TOP | Gravity.LEFT, x, y + owner.vipImageView.getHeight());
        // The toast is stored only after it is placed, so showing it again keeps that position.
        owner.mToast = toast;
    }
}
