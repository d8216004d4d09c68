/*
 * Shows or hides the unread dot on the account page from a message list answer.
 */
package com.ld.sdk.account.ui.accountview;

import android.view.View;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.listener.MsgListener;

import java.util.List;

/**
 * 有未读消息时显示消息红点
 */
class MsgHotCallback implements MsgListener {
    final AccountPageView owner;

    MsgHotCallback(AccountPageView owner) {
        this.owner = owner;
    }

    @Override
    public void callback(List<AccountMsgInfo> msgList) {
        // Starts false, so a null or empty list hides the dot.
        boolean unread = false;
        for (int i = 0; msgList != null && i < msgList.size(); i++) {
            // One unread message is enough to turn the dot on; for example [read, unread, read]
            // gives true.
            unread |= !msgList.get(i).isRead;
        }
        owner.msgDot.setVisibility(unread ? View.VISIBLE : View.GONE);
    }
}
