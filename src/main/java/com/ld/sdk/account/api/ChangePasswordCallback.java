/*
 * Reports a password-change reply: once checkNetworkResult accepts the parsed result, status 1
 * becomes code 1000 and any other status 1001, always with the server message.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.StatusResult;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;

class ChangePasswordCallback implements ResponseCallback
{
    final AccountManager accountManager;
    final RequestListener listener;
    final AccountInfo info;

    ChangePasswordCallback(AccountManager accountManager, RequestListener listener, AccountInfo info)
    {
        this.accountManager = accountManager;
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onResponse(String content)
    {
        StatusResult result = StatusResult.parse(content);
        // When checkNetworkResult returns false, nothing is reported from this method.
        if (accountManager.checkNetworkResult(result, listener))
        {
            listener.callback(result.status == 1 ? 1000 : 1001, result.msg);
        }
    }
}
