/*
 * Serves two steps of one update. First it is the RequestListener for a preceding step: a 1000
 * code with a logged-in user triggers updateAccountInfo, using itself as the ResponseCallback.
 * Then it handles that request's response.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.StatusResult;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;

// 初始化完成后更新已登录用户的昵称或密码
class UpdateAccountCallback implements RequestListener, ResponseCallback
{
    final AccountManager accountManager;
    final RequestListener listener;
    final AccountInfo info;

    UpdateAccountCallback(AccountManager accountManager, RequestListener listener, AccountInfo info)
    {
        this.accountManager = accountManager;
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void callback(int code, String msg)
    {
        // Any non-1000 code from the first step goes straight through to the caller.
        if (code != 1000)
        {
            listener.callback(code, msg);
        }
        else if (!accountManager.isLoggedIn())
        {
            // Code 3000 means the first step succeeded but no user is logged in.
            listener.callback(3000, "用户未登录！");
        }
        else
        {
            ApiClient.of(accountManager.context).updateAccountInfo(info, accountManager.session.sessionId,
                    accountManager.session.sign, this);
        }
    }

    @Override
    public void onResponse(String content)
    {
        StatusResult result = StatusResult.parse(content);
        if (accountManager.checkNetworkResult(result, listener))
        {
            // Only the nickname is copied into the session, and only on status 1 with a non-null
            // nickname.
            if (result.status == 1 && info.nickName != null)
            {
                accountManager.session.nickName = info.nickName;
            }
            listener.callback(result.status == 1 ? 1000 : 1001, result.msg);
        }
    }
}
