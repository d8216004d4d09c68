/*
 * Handles a user-query reply: on status 1 it replaces AccountManager.idList with the ids from the
 * reply, then reports 1000 or 1001 with the server message.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.StatusResult;
import org.json.JSONArray;

import java.util.ArrayList;
import com.ld.sdk.account.listener.RequestListener;

class QueryUserInfoCallback implements ResponseCallback
{
    final AccountManager accountManager;
    final RequestListener listener;
    final String id;

    QueryUserInfoCallback(AccountManager accountManager, RequestListener listener, String id)
    {
        this.accountManager = accountManager;
        this.listener = listener;
        this.id = id;
    }

    @Override
    public void onResponse(String content)
    {
        StatusResult result = StatusResult.parse(content);
        if (accountManager.checkNetworkResult(result, listener))
        {
            if (result.status == 1)
            {
                JSONArray ids = result.json.optJSONArray("ids");
                // A new list replaces the old one even when the ids array is missing, leaving it
                // empty; on a non-1 status the old list is kept.
                accountManager.idList = new ArrayList<>();
                for (int i = 0; ids != null && i < ids.length(); i++)
                {
                    accountManager.idList.add(ids.optString(i));
                }
            }
            // The ids are not passed to the listener; callers read them from idList after the 1000
            // code.
            listener.callback(result.status == 1 ? 1000 : 1001, result.msg);
        }
    }
}
