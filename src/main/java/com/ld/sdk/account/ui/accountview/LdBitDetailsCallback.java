/*
 * Renders the answer of a details request into one text view as a failure text, an empty
 * placeholder or the joined detail lines.
 */
package com.ld.sdk.account.ui.accountview;

import android.text.TextUtils;
import android.widget.TextView;

import com.ld.sdk.account.listener.LdBitDetailsListener;

import java.util.List;

/**
 * 显示乐点明细
 */
class LdBitDetailsCallback implements LdBitDetailsListener {
    final TextView textView;

    LdBitDetailsCallback(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void callback(int code, List<String> details) {
        // details is read only when code is 1000; for example ["a","b"] shows as two lines, and an
        // empty list shows the placeholder.
        textView.setText(code != 1000 ? "明细获取失败" : details.isEmpty() ? "暂无乐点明细" : TextUtils.join("\n", details));
    }
}
