/*
 * Acts as the init-result listener for a password reset by phone: a successful init leads to
 * checking the phone, new password and verify code, then to the resetPassword request, whose reply
 * PhoneLoginCallback handles with this object.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;

// 初始化完成后校验并用手机验证码重置密码，结果由PhoneLoginCallback处理
class PhoneLoginContext implements RequestListener
{
    final AccountManager accountManager;
    final RequestListener listener;
    final AccountInfo accountInfo;

    PhoneLoginContext(AccountManager accountManager, RequestListener listener, AccountInfo accountInfo)
    {
        this.accountManager = accountManager;
        this.listener = listener;
        this.accountInfo = accountInfo;
    }

    @Override
    public void callback(int code, String msg)
    {
        // Init failures are forwarded to the listener unchanged.
        if (code != 1000)
        {
            listener.callback(code, msg);
            return;
        }
        String message = VerifyDesc.phoneAndCodePasswordValidation(accountInfo.phone, accountInfo.password,
                accountInfo.verifyCode);
        // Non-empty text means the input is invalid; 1004 is reported with it and nothing is sent.
        if (!message.equals(""))
        {
            listener.callback(1004, message);
            return;
        }
        ApiClient.of(accountManager.context).resetPassword(accountInfo, new PhoneLoginCallback(this));
    }
}
