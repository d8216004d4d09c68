package com.ld.sdk;

import android.app.Activity;
import android.widget.TextView;

import com.ld.sdk.common.util.LdToastUitl;

/**
 * Shows the server's message, then counts the get-code view down from 60 seconds, one step a
 * second, and enables it again at the end.
 */
public class VerifyCodeCountdown implements Runnable {
    final TextView codeView;
    int seconds = 60;

    VerifyCodeCountdown(TextView codeView) {
        this.codeView = codeView;
    }

    public static void start(Activity activity, String message, TextView codeView) {
        LdToastUitl.ToastMessage(activity, message);
        codeView.setEnabled(false);
        // The first step runs at once on the caller's thread, so "60s" shows immediately.
        new VerifyCodeCountdown(codeView).run();
    }

    @Override
    public void run() {
        if (seconds > 0) {
            // The post-decrement shows 60, 59 … 1. At 0 the text resets, after about 60 seconds in
            // all.
            codeView.setText("重新获取(" + seconds-- + "s)");
            codeView.postDelayed(this, 1000);
        } else {
            codeView.setText("获取验证码");
            codeView.setEnabled(true);
        }
    }
}
