/*
 * Passes the server's bind-phone reply to AccountManager.handleBindResult together with the phone
 * that was submitted and the current session password.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.BindResult;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;

// 绑定手机结果：成功后会话记下手机号，保存的密码不变
class BindPhoneCallback implements ResponseCallback
{
    final AccountManager accountManager;
    final AccountInfo info;
    final RequestListener listener;

    BindPhoneCallback(AccountManager accountManager, AccountInfo info, RequestListener listener)
    {
        this.accountManager = accountManager;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void onResponse(String content)
    {
        // With no session the password is passed as null; otherwise the session's stored password
        // is handed back unchanged.
        String password = accountManager.session != null ? accountManager.session.password : null;
        accountManager.handleBindResult(BindResult.parse(content), info.phone, password, listener);
    }
}
