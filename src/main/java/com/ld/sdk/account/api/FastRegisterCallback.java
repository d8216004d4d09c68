/*
 * Acts twice in one flow: first as the listener for an initialization step, where success sends
 * the fastRegister request with itself as the reply callback, then as that reply callback,
 * building an AccountInfo from the server-generated user name and password.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.StatusResult;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.FastRegisterListener;
import com.ld.sdk.account.listener.RequestListener;

// 初始化完成后快速注册，服务器生成账号和密码
class FastRegisterCallback implements RequestListener, ResponseCallback
{
    final AccountManager accountManager;
    final FastRegisterListener listener;

    FastRegisterCallback(AccountManager accountManager, FastRegisterListener listener)
    {
        this.accountManager = accountManager;
        this.listener = listener;
    }

    @Override
    public void callback(int code, String msg)
    {
        // Any code other than 1000 is passed straight on to the listener with no account.
        if (code == 1000)
        {
            ApiClient.of(accountManager.context).fastRegister(this);
        }
        else
        {
            listener.callback(code, msg, null);
        }
    }

    @Override
    public void onResponse(String content)
    {
        StatusResult result = StatusResult.parse(content);
        // This object is passed as the RequestListener, so any code checkNetworkResult reports
        // through it arrives at callback above.
        if (!accountManager.checkNetworkResult(result, this))
        {
            return;
        }
        if (result.status == 1)
        {
            AccountInfo account = new AccountInfo();
            // Missing fields give empty strings, not null, so the account is never half-null on
            // success.
            account.userName = result.json.optString("userName");
            account.password = result.json.optString("password");
            listener.callback(1000, result.msg, account);
        }
        else
        {
            listener.callback(1001, result.msg, null);
        }
    }
}
