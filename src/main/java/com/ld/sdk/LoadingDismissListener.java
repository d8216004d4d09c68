package com.ld.sdk;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * Stops the loading animation; when the user, not the data, closed the overlay, the panel closes
 * too.
 */
class LoadingDismissListener implements PopupWindow.OnDismissListener {
    final UserCenterPopupWindow owner;
    final ImageView loadingImage;

    LoadingDismissListener(UserCenterPopupWindow owner, ImageView loadingImage) {
        this.owner = owner;
        this.loadingImage = loadingImage;
    }

    /**
     * The cast requires the image's drawable to be an AnimationDrawable. Any other drawable throws
     * ClassCastException.
     */
    @Override
    public void onDismiss() {
        ((AnimationDrawable) loadingImage.getDrawable()).stop();
        // Only a dismiss flagged by isUserClear closes the panel. A dismiss after the data loads
        // leaves it open.
        if (owner.isUserClear) {
            owner.isUserClickClose = true;
            owner.dismiss();
        }
    }
}
