/*
 * Handles the SMS code request from AccountLoginView: it always dismisses the progress dialog,
 * then for code 1000 focuses the code field and starts VerifyCodeCountdown on the get-code view
 * with the message; any other code shows the message as a toast.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Dialog;

import com.ld.sdk.VerifyCodeCountdown;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

class VerifyCodeCallback implements RequestListener {
    final AccountLoginView owner;
    final Dialog dialog;

    VerifyCodeCallback(AccountLoginView owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void callback(int code, String message) {
        this.dialog.dismiss();
        if (code == 1000) {
            this.owner.passwordInput.setFocusable(true);
            this.owner.passwordInput.setFocusableInTouchMode(true);
            this.owner.passwordInput.requestFocus();
            VerifyCodeCountdown.start(this.owner.activity, message, this.owner.getCodeView);
        } else {
            LdToastUitl.ToastMessage(this.owner.activity, message);
        }
    }
}
