/*
 * Writes a balance answer into a text view, keeping the same prefix for both outcomes.
 */
package com.ld.sdk.account.ui.accountview;

import android.widget.TextView;

import com.ld.sdk.account.listener.LdBitListener;

/**
 * 显示乐点余额
 */
class LdBitTextCallback implements LdBitListener {
    final TextView textView;

    LdBitTextCallback(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void callback(int code, String ldbit) {
        // Any code other than 1000 shows the failure text in place of the value.
        textView.setText("乐点余额：" + (code == 1000 ? ldbit : "获取失败"));
    }
}
