package com.ld.sdk;

import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.listener.AccountListener;

/**
 * User data for the panel: on success the overlay goes, the account page and header are filled and
 * avatar, messages, VIP text and game tasks are fetched; on failure the loading page offers a
 * reload.
 */
class UserDataCallback implements AccountListener {
    final UserCenterPopupWindow owner;

    UserDataCallback(UserCenterPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void callback(int code, String msg, AccountData data) {
        // The overlay closes on success and on failure alike, before the code is checked.
        owner.dismissLoadDataWindow();
        if (code == 1000) {
            // The data is set first. LayoutReadyListener checks it to skip the overlay when the
            // data came before layout.
            owner.mAccountData = data;
            owner.setAccountAndVip();
            owner.accountPageView.resetView();
            owner.showUserAvatar();
            owner.getMsgAndVip();
            owner.requestGameTaskInfo();
        } else {
            // On failure the loading page is pushed, and it offers a reload.
            owner.pushView2Stack(owner.getLoadingView());
        }
    }
}
