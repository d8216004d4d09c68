/*
 * Writes a message list answer into the message page's text view and marks every listed message as
 * read on the objects it received.
 */
package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.listener.MsgListener;

import java.util.List;

/**
 * 显示消息并标为已读
 */
class MsgListCallback implements MsgListener {
    final AccountMsgView owner;

    MsgListCallback(AccountMsgView owner) {
        this.owner = owner;
    }

    @Override
    public void callback(List<AccountMsgInfo> msgList) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; msgList != null && i < msgList.size(); i++) {
            AccountMsgInfo info = msgList.get(i);
            // Each message adds its title, a newline, its content and a blank line, so two
            // messages give title1, content1, blank, title2, content2, blank.
            text.append(info.title).append('\n').append(info.content).append("\n\n");
            // The flag is set in place on the list items, so anything holding the same objects
            // sees them as read too.
            info.isRead = true;
        }
        // A null list means the request failed; an empty list leaves the builder empty and shows
        // the placeholder.
        owner.msgText.setText(msgList == null ? "消息加载失败" : text.length() == 0 ? "暂无消息" : text);
    }
}
