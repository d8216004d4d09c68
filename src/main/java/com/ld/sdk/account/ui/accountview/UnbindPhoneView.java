/*
 * Unbind phone page. The phone is never typed; it comes from the session's mobile, is shown by
 * resetView, and is sent with both the code request and the unbind request. A click on the
 * get-code view asks for an unbind code, and the submit click sends the trimmed code through
 * AccountManager. On success, RequestResultCallback goes back through the popup.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.SdkController;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.api.AccountManager;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;

// 更换手机：先解绑已绑定的手机
public class UnbindPhoneView extends BaseAccountView implements View.OnClickListener {
    final UserCenterPopupWindow owner;
    /**
     * Kept as a field because UnbindCodeCallback hands it to the countdown.
     */
    final TextView getCodeView;

    public UnbindPhoneView(Activity activity, UserCenterPopupWindow owner) {
        super(activity, "ld_unbind_phone");
        this.owner = owner;
        getCodeView = find("unbind_get_code");
        getCodeView.setOnClickListener(this);
        find("unbind_submit").setOnClickListener(this);
    }

    @Override
    public String getTitle() {
        return "更换手机";
    }

    @Override
    public void resetView() {
        ((TextView) find("unbind_phone")).setText("已绑定手机：" + phone());
    }

    private String phone() {
        // Read from the session on each call rather than cached.
        return SdkController.getInstance().getSession().mobile;
    }

    @Override
    public void onClick(View v) {
        // Only two views use this listener, so anything other than getCodeView is the submit
        // button.
        if (v == getCodeView) {
            SdkController.getInstance().requestVerifyCode(phone(), VerifyCodeType.TYPE_USER_UNBIND_PHONE_VERIFY_SMS, new UnbindCodeCallback(this));
            // Returning here keeps a code request from also submitting the unbind.
            return;
        }
        AccountInfo info = new AccountInfo();
        info.phone = phone();
        // Only the code is trimmed and taken from input; the phone comes from the session.
        info.verifyCode = text("unbind_code").trim();
        AccountManager.getInstance().unbindPhone(info, new RequestResultCallback(this, owner));
    }
}
