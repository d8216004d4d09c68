/*
 * Handles a session-refresh response. When it parses with status 1 and a session is held, it
 * copies the server's timestamp into the shared AccountManager session.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.StatusResult;

class RefreshSessionCallback implements ResponseCallback
{
    final AccountManager accountManager;

    RefreshSessionCallback(AccountManager accountManager)
    {
        this.accountManager = accountManager;
    }

    @Override
    public void onResponse(String content)
    {
        StatusResult result = StatusResult.parse(content);
        // A null result means the content was empty or not JSON, and nothing changes then.
        if (result != null && result.status == 1 && accountManager.session != null)
        {
            accountManager.session.timestamp = result.json.optString("timestamp");
        }
    }
}
