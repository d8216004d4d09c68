/*
 * Turns an exchange-token reply into a listener call: on status 1 the token field from the reply
 * JSON is delivered as the message with code 1000, otherwise the server message with 1001.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.StatusResult;
import com.ld.sdk.account.listener.RequestListener;

class ExchangeTokenCallback implements ResponseCallback
{
    final AccountManager accountManager;
    final RequestListener listener;
    final String realName;

    ExchangeTokenCallback(AccountManager accountManager, RequestListener listener, String realName)
    {
        this.accountManager = accountManager;
        this.listener = listener;
        this.realName = realName;
    }

    @Override
    public void onResponse(String content)
    {
        StatusResult result = StatusResult.parse(content);
        // Nothing is reported here when checkNetworkResult rejects the result; a reply without a
        // token field yields an empty string.
        if (accountManager.checkNetworkResult(result, listener))
        {
            listener.callback(result.status == 1 ? 1000 : 1001,
                    result.status == 1 ? result.json.optString("token") : result.msg);
        }
    }
}
