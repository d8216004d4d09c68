/*
 * Handles the server reply to ApiClient.init by parsing it into the manager's initResult and
 * letting checkNetworkResult report transport (1002) or server-data (1003) errors. On status 1 it
 * copies quickReg and reports 1000; any other status reports 1001, with a default message when the
 * server sends none.
 */
package com.ld.sdk.account.api;

import android.text.TextUtils;

import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.listener.RequestListener;

class InitResponseCallback implements ResponseCallback
{
    final AccountManager accountManager;
    final RequestListener listener;

    InitResponseCallback(AccountManager accountManager, RequestListener listener)
    {
        this.accountManager = accountManager;
        this.listener = listener;
    }

    @Override
    public void onResponse(String jsonString)
    {
        // Replaced on every reply, so a failed retry turns isInitialized false and the next init
        // call asks the server again.
        accountManager.initResult =
                InitResult.parseJson(jsonString);
        if (!accountManager.checkNetworkResult(accountManager.initResult, listener))
        {
            return;
        }

        if (accountManager.initResult.status == 1)
        {
            accountManager.quickReg = accountManager.initResult.quickReg;
            listener.callback(1000, TextUtils.isEmpty(accountManager.initResult.msg) ?
                    "初始化成功！" :
                    accountManager.initResult.msg);
        }
        else
        {
            listener.callback(1001, TextUtils.isEmpty(accountManager.initResult.msg) ?
                    "初始化失败！" :
                    accountManager.initResult.msg);
        }
    }
}
