package com.ld.sdk;

import android.view.View;

/**
 * The registration-success dialog's confirm button: hands the result to the listener that
 * LoginResultListener wraps.
 */
class AccountLoginCallback implements View.OnClickListener {
    final LoginResultListener owner;
    final int code;
    final String msg;

    AccountLoginCallback(LoginResultListener owner, int code, String msg) {
        this.owner = owner;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        // This runs on the confirm click, not when registration returns, so the wrapped listener
        // waits for the user.
        owner.listener.callback(code, msg);
    }
}
