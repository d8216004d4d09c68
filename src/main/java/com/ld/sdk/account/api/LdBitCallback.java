/*
 * Reads the ldbit value from the reply, stores it on the current session and reports it with 1000;
 * no reply gives 1002 and a non-1 status 1001, both with a null value.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.StatusResult;
import com.ld.sdk.account.listener.LdBitListener;

class LdBitCallback implements ResponseCallback
{
    final AccountManager accountManager;
    final LdBitListener listener;

    LdBitCallback(AccountManager accountManager, LdBitListener listener)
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
            // The session must exist here; the value stored on it is the one the listener
            // receives.
            accountManager.session.ldbit = result.json.optString("ldbit");
            listener.callback(1000, accountManager.session.ldbit);
        }
        else
        {
            listener.callback(result == null ? 1002 : 1001, null);
        }
    }
}
