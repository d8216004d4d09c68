package com.ld.sdk;

import android.widget.PopupWindow;

/**
 * When the panel closes, its VIP toast and loading overlay go with it.
 */
class OnPopupDismissListener implements PopupWindow.OnDismissListener {
    final UserCenterPopupWindow owner;

    OnPopupDismissListener(UserCenterPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        // Both are closed here so neither outlives the panel, whatever closed it.
        owner.closeToast();
        owner.dismissLoadDataWindow();
    }
}
