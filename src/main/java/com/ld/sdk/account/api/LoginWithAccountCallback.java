/*
 * Reuses LoginCallback's init check, input validation and login request, but sends the reply to
 * AccountManager.handleLoginResult instead of processLoginResult.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.NoticeListener;

// 第三方等账号登录，登录结果交给handleLoginResult
class LoginWithAccountCallback extends LoginCallback
{
    LoginWithAccountCallback(AccountManager accountManager, AccountInfo account, LoginListener listener,
            NoticeListener noticeListener)
    {
        super(accountManager, account, listener, noticeListener);
    }

    @Override
    public void onResponse(String content)
    {
        accountManager.handleLoginResult(content, account, listener, noticeListener);
    }
}
