/*
 * Handles the answer to an unbind code request on the unbind phone page.
 */
package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.VerifyCodeCountdown;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * 验证码已发送时开始倒计时，否则提示
 */
class UnbindCodeCallback implements RequestListener {
    final UnbindPhoneView owner;

    UnbindCodeCallback(UnbindPhoneView owner) {
        this.owner = owner;
    }

    @Override
    public void callback(int code, String msg) {
        if (code == 1000) {
            // On success the returned message and the page's get-code view go to
            // VerifyCodeCountdown instead of a toast.
            VerifyCodeCountdown.start(owner.activity, msg, owner.getCodeView);
        } else {
            LdToastUitl.ToastMessage(owner.activity, msg);
        }
    }
}
