/*
 * Collects the detail entries of an ldbit details reply as plain strings and hands them to the
 * listener.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.StatusResult;
import com.ld.sdk.account.listener.LdBitDetailsListener;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

class LdBitDetailsCallback implements ResponseCallback
{
    final AccountManager accountManager;
    final LdBitDetailsListener listener;

    LdBitDetailsCallback(AccountManager accountManager, LdBitDetailsListener listener)
    {
        this.accountManager = accountManager;
        this.listener = listener;
    }

    @Override
    public void onResponse(String content)
    {
        StatusResult result = StatusResult.parse(content);
        if (result == null || result.status != 1)
        {
            // Failure passes null, with 1002 for no reply and 1001 for a non-1 status, so callers
            // can tell failure from an empty successful list.
            listener.callback(result == null ? 1002 : 1001, null);
            return;
        }
        List<String> details = new ArrayList<>();
        JSONArray list = result.json.optJSONArray("list");
        // A missing list array gives an empty list; each element is taken as text by optString.
        for (int i = 0; list != null && i < list.length(); i++)
        {
            details.add(list.optString(i));
        }
        listener.callback(1000, details);
    }
}
