package com.ld.sdk;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.listener.MsgListener;

import java.util.List;

/**
 * New messages update the unread mark on the account page.
 */
class MsgCallback implements MsgListener {
    final UserCenterPopupWindow owner;

    MsgCallback(UserCenterPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void callback(List<AccountMsgInfo> msgList) {
        // The message list is not read. Only the unread mark is refreshed.
        owner.accountPageView.updateHotShow(owner.mActivity);
    }
}
