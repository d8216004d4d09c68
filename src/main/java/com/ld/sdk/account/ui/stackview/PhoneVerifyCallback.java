/*
 * Handles answers for the phone page, for both code requests and submits; isCodeRequest picks the
 * path.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

import com.ld.sdk.VerifyCodeCountdown;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * A sent code starts the countdown; a done reset or binding shows the message and goes back.
 */
class PhoneVerifyCallback implements RequestListener {
    final PhoneVerifyView owner;
    final boolean isCodeRequest;

    PhoneVerifyCallback(PhoneVerifyView owner, boolean isCodeRequest) {
        this.owner = owner;
        this.isCodeRequest = isCodeRequest;
    }

    @Override
    public void callback(int code, String msg) {
        // A successful code request only starts the countdown, with no toast.
        if (code == 1000 && isCodeRequest) {
            VerifyCodeCountdown.start(owner.activity, msg, owner.getCodeView);
            return;
        }
        // Failures of either kind and successful submits are all toasted.
        LdToastUitl.ToastMessage(owner.activity, msg);
        if (code == 1000) {
            View back = new View(owner.activity);
            // Tag 11 is the same as the page's back control, so clickListener gets the same call
            // as when back is pressed.
            back.setTag(11);
            back.setOnClickListener(owner.clickListener);
            back.performClick();
        }
    }
}
