/*
 * Handles a registration response for RegisterAccountView: it releases the registering lock,
 * dismisses the progress dialog, records the result with the start time, and passes the result to
 * handleRequestResult with type 1 and the submitted AccountInfo.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.StatManager;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;

class RegisterCallback implements RequestListener {
    final RegisterAccountView owner;
    final Dialog dialog;
    final Activity activity;
    final long startTime;
    final AccountInfo info;

    RegisterCallback(RegisterAccountView owner, Dialog dialog, Activity activity, long startTime, AccountInfo info) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
        this.startTime = startTime;
        this.info = info;
    }

    @Override
    public void callback(int resultCode, String resultMessage) {
        // Unlocking first lets the user submit again whatever the outcome.
        this.owner.registering = false;
        this.dialog.dismiss();
        StatManager.getInstance().recordLogin(this.activity, 8, resultMessage, this.startTime);
        this.owner.handleRequestResult(this.activity, 1, resultCode, resultMessage, this.info, this.owner.clickListener);
        // Inputs are cleared only for code 1000; for other codes the typed values stay so they can
        // be corrected.
        if (resultCode == 1000) {
            this.owner.usernameInput.setText("");
            this.owner.passwordInput.setText("");
            this.owner.confirmPasswordInput.setText("");
        }
    }
}
