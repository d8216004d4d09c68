/*
 * Fetches VIP text for a VipInfoListener: the response's vipInfo string on status 1, otherwise a
 * fixed failure message.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.StatusResult;
import com.ld.sdk.account.listener.VipInfoListener;

class VipInfoCallback implements ResponseCallback
{
    final AccountManager accountManager;
    final VipInfoListener listener;

    VipInfoCallback(AccountManager accountManager, VipInfoListener listener)
    {
        this.accountManager = accountManager;
        this.listener = listener;
    }

    @Override
    public void onResponse(String content)
    {
        StatusResult result = StatusResult.parse(content);
        if (listener != null)
        {
            // Null, empty or non-JSON content also yields the failure text, since result is null
            // then.
            listener.callback(result != null && result.status == 1 ? result.json.optString("vipInfo") : "获取VIP信息失败");
        }
    }
}
