/*
 * Reports the info text from the reply with 1000 on status 1; otherwise 1002 with a fixed
 * network-error message when there was no reply, or 1001 with the server message.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.StatusResult;
import com.ld.sdk.account.listener.LDQInfoListener;

class LdqInfoCallback implements ResponseCallback
{
    final AccountManager accountManager;
    final LDQInfoListener listener;

    LdqInfoCallback(AccountManager accountManager, LDQInfoListener listener)
    {
        this.accountManager = accountManager;
        this.listener = listener;
    }

    @Override
    public void onResponse(String content)
    {
        StatusResult result = StatusResult.parse(content);
        if (result != null && result.status == 1)
        {
            // A missing info field gives an empty string.
            listener.callback(1000, result.json.optString("info"));
        }
        else
        {
            listener.callback(result == null ? 1002 : 1001, result == null ? "网络异常！" : result.msg);
        }
    }
}
