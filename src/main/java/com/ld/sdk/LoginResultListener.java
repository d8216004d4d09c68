/*
 * Wraps a RequestListener for an account login. On result code 1000 it adds the account's user
 * name to the controller's shared userNames list, creating the list if needed, and opens a
 * DialogView with an AccountLoginCallback. Any other code goes straight to the wrapped listener.
 */
package com.ld.sdk;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.ui.dialog.DialogView;

import java.util.ArrayList;

class LoginResultListener implements RequestListener {
    final SdkController controller;
    final AccountInfo accountInfo;
    final Activity activity;
    final RequestListener listener;
    final int code;
    final View.OnClickListener clickListener;

    LoginResultListener(SdkController controller, AccountInfo accountInfo, Activity activity, RequestListener listener, int code, View.OnClickListener clickListener) {
        this.controller = controller;
        this.accountInfo = accountInfo;
        this.activity = activity;
        this.listener = listener;
        this.code = code;
        this.clickListener = clickListener;
    }

    @Override
    public void callback(int code, String msg) {
        if (code == 1000) {
            if (controller.userNames == null) {
                controller.userNames = new ArrayList<>();
            }
            controller.userNames.add(accountInfo.userName);
            new DialogView(activity, new AccountLoginCallback(this, code, msg));
        } else {
            listener.callback(code, msg);
        }
    }
}
