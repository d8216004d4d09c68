/*
 * Relays the result of submitting game role data to a RequestListener. Status 1 maps to code 1000
 * and every other parsed status to 1001, together with the server msg.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.StatusResult;
import com.ld.sdk.account.listener.RequestListener;

class SubmitGameInfoCallback implements ResponseCallback
{
    final AccountManager accountManager;
    final RequestListener listener;

    SubmitGameInfoCallback(AccountManager accountManager, RequestListener listener)
    {
        this.accountManager = accountManager;
        this.listener = listener;
    }

    @Override
    public void onResponse(String content)
    {
        StatusResult result = StatusResult.parse(content);
        // A false return from checkNetworkResult skips the callback here.
        if (accountManager.checkNetworkResult(result, listener))
        {
            listener.callback(result.status == 1 ? 1000 : 1001, result.msg);
        }
    }
}
