/*
 * Completes a login for games that wait for the login report. Once the report response arrives, it
 * hands the stored JSON string and session to the LoginListener.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.StatusResult;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class ReportLoginCallback implements ResponseCallback
{
    final AccountManager accountManager;
    final LoginListener listener;
    final String jsonString;
    final Session session;

    ReportLoginCallback(AccountManager accountManager, LoginListener listener, String jsonString, Session session)
    {
        this.accountManager = accountManager;
        this.listener = listener;
        this.jsonString = jsonString;
        this.session = session;
    }

    @Override
    public void onResponse(String content)
    {
        StatusResult result = StatusResult.parse(content);
        // 需要等上报完成的游戏在这里收到登录成功
        if (listener != null)
        {
            // Code 1000 when the report parsed with status 1; 1002 for any other status or for
            // null, empty or non-JSON content.
            listener.callback(result != null && result.status == 1 ? 1000 : 1002, jsonString, session);
        }
    }
}
