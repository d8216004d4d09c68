/*
 * Reports a request's outcome to the user. On success it either backs out of the current page
 * through the panel listener or reloads the current page.
 */
package com.ld.sdk.account.ui.accountview;

import android.view.View;

import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * 提示请求结果；成功后有panel时返回上一页，否则刷新本页
 */
class RequestResultCallback implements RequestListener {
    final BaseAccountView owner;
    final View.OnClickListener panel;

    RequestResultCallback(BaseAccountView owner, View.OnClickListener panel) {
        this.owner = owner;
        this.panel = panel;
    }

    @Override
    public void callback(int code, String msg) {
        // The message is toasted on every outcome, success or failure.
        LdToastUitl.ToastMessage(owner.activity, msg);
        if (code == 1000 && panel != null) {
            // A throwaway view tagged with the back operation is clicked, so the panel's onClick
            // receives a view carrying that tag.
            View back = new View(owner.activity);
            back.setTag(UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_BACK);
            back.setOnClickListener(panel);
            back.performClick();
        } else if (code == 1000) {
            owner.resetView();
        }
    }
}
