package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.widget.PopupWindow;

import com.ld.sdk.common.util.ResourceUtil;

/**
 * Points the arrow down again when the drop-down closes, also on a tap outside.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final AccountLoginView owner;
    final Activity activity;

    PopupDismissListener(AccountLoginView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Runs on every dismiss, including a tap outside or the close in AccountActionListener, so
        // the arrow always resets.
        owner.arrowIcon.setImageResource(ResourceUtil.getResId(activity, "drawable", "ld_login_register_arrow_down"));
    }
}
