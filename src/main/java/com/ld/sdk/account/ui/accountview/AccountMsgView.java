/*
 * Message center page. Each resetView requests messages from SdkController and hands them to
 * MsgListCallback, which is built around this view so it can reach msgText.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.widget.TextView;

import com.ld.sdk.SdkController;
import com.ld.sdk.UserCenterPopupWindow;

public class AccountMsgView extends BaseAccountView {
    final TextView msgText;

    public AccountMsgView(Activity activity, UserCenterPopupWindow owner) {
        super(activity, "ld_account_msg");
        msgText = find("msg_text");
    }

    @Override
    public String getTitle() {
        return "消息中心";
    }

    @Override
    public void resetView() {
        SdkController.getInstance().requestMsg(new MsgListCallback(this));
    }
}
