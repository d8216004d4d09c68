/*
 * Chains initialization and login: as a RequestListener it receives the init result, checks the
 * input for the chosen login way and sends the login request with itself as reply callback. The
 * reply is handed to AccountManager.processLoginResult; subclasses change only where the reply
 * goes.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.NoticeListener;
import com.ld.sdk.account.listener.RequestListener;

// 初始化完成后发起登录，登录结果交给processLoginResult
class LoginCallback implements RequestListener, ResponseCallback
{
    final AccountManager accountManager;
    final AccountInfo account;
    final LoginListener listener;
    final NoticeListener noticeListener;

    LoginCallback(AccountManager accountManager, AccountInfo account, LoginListener listener,
            NoticeListener noticeListener)
    {
        this.accountManager = accountManager;
        this.account = account;
        this.listener = listener;
        this.noticeListener = noticeListener;
    }

    @Override
    public void callback(int code, String msg)
    {
        // An init failure is forwarded with its own code and no account.
        if (code != 1000)
        {
            listener.callback(code, msg, null);
            return;
        }
        // 手机验证码登录与手动输入的账号在发送前校验；保存的账号密码为会话摘要，不做格式校验
        String message = account.loginWay == 2 ? VerifyDesc.phoneAndCodeValidation(account.userName, account.verifyCode)
                : account.loginWay == 0 ? VerifyDesc.AccountAndPasswordValidation(account.userName, account.password)
                : "";
        // Non-empty text means invalid input: code 1004 is reported with that text and no request
        // is sent. Login ways other than 0 and 2 get empty text and pass straight through.
        if (!message.equals(""))
        {
            listener.callback(1004, message, null);
            return;
        }
        // The account object is sent as it is and kept for the reply handler.
        ApiClient.of(accountManager.context).login(account, this);
    }

    @Override
    public void onResponse(String content)
    {
        accountManager.processLoginResult(content, account, listener, noticeListener);
    }
}
