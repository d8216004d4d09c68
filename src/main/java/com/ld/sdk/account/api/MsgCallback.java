/*
 * Builds the message list from the reply, stores it in AccountManager.msgList on success and
 * passes it to the optional listener. On failure msgList keeps its previous value and the listener
 * receives null; an empty list means success with no messages.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.StatusResult;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.listener.MsgListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// 用户消息，成功时缓存到msgList，失败时回调null
class MsgCallback implements ResponseCallback
{
    final AccountManager accountManager;
    final MsgListener listener;

    MsgCallback(AccountManager accountManager, MsgListener listener)
    {
        this.accountManager = accountManager;
        this.listener = listener;
    }

    @Override
    public void onResponse(String content)
    {
        StatusResult result = StatusResult.parse(content);
        List<AccountMsgInfo> list = null;
        if (result != null && result.status == 1)
        {
            list = new ArrayList<>();
            JSONArray array = result.json.optJSONArray("list");
            for (int i = 0; array != null && i < array.length(); i++)
            {
                JSONObject json = array.optJSONObject(i);
                AccountMsgInfo info = new AccountMsgInfo();
                info.title = json.optString("title");
                info.content = json.optString("content");
                // Missing title, content or time fields become empty strings.
                info.time = json.optString("time");
                list.add(info);
            }
            // The same list object is stored and handed to the listener, so changes made by the
            // listener show in msgList.
            accountManager.msgList = list;
        }
        if (listener != null)
        {
            listener.callback(list);
        }
    }
}
