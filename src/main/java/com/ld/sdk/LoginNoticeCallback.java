/*
 * Passed to AccountManager with each login; shows only the loginNotice text as a toast in the
 * given context and skips it when null or empty. noticeInfo and content are not used.
 */
package com.ld.sdk;

import android.content.Context;

import com.ld.sdk.account.listener.NoticeListener;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * Shows the login notice the server sends with a successful login.
 */
class LoginNoticeCallback implements NoticeListener {
    final Context context;

    LoginNoticeCallback(Context context) {
        this.context = context;
    }

    @Override
    public void callback(String noticeInfo, String loginNotice, String content) {
        if (loginNotice != null && !loginNotice.equals("")) {
            LdToastUitl.ToastMessage(context, loginNotice);
        }
    }
}
