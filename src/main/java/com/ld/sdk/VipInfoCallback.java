package com.ld.sdk;

import com.ld.sdk.account.listener.VipInfoListener;

/**
 * Keeps the VIP text that the badge's toast shows.
 */
class VipInfoCallback implements VipInfoListener {
    final UserCenterPopupWindow owner;

    VipInfoCallback(UserCenterPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void callback(String vipInfo) {
        // This replaces any earlier text. Nothing is shown when it arrives.
        owner.mVipInfoText = vipInfo;
    }
}
