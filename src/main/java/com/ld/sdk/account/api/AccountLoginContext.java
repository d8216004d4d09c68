/*
 * Registers an account once a preceding request succeeds. A failed code is passed straight to the
 * listener, and input rejected by VerifyDesc is reported as 1004 with its message. Otherwise the
 * registration goes through ApiClient with this object's manager context.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;

// 初始化完成后校验并注册账号，结果由AccountLoginCallback处理
class AccountLoginContext implements RequestListener
{
    final AccountManager accountManager;
    final RequestListener listener;
    final AccountInfo accountInfo;

    AccountLoginContext(AccountManager accountManager, RequestListener listener, AccountInfo accountInfo)
    {
        this.accountManager = accountManager;
        this.listener = listener;
        this.accountInfo = accountInfo;
    }

    @Override
    public void callback(int code, String msg)
    {
        if (code != 1000)
        {
            listener.callback(code, msg);
            return;
        }
        String message = VerifyDesc.accountRegister(accountInfo.userName, accountInfo.password,
                accountInfo.confirmNewPwd);
        // An empty string from accountRegister means the name, password and confirmation passed;
        // any other text is the error sent to the listener.
        if (!message.equals(""))
        {
            listener.callback(1004, message);
            return;
        }
        ApiClient.of(accountManager.context).register(accountInfo, new AccountLoginCallback(this));
    }
}
