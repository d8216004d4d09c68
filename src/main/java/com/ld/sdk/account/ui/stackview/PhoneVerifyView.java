/*
 * Resets a password or binds a phone in one layout, with the mode chosen by resetPassword. The
 * mode shows or hides the password field, sets the title, and picks both the code type and the
 * request. The constructor wires the get-code and submit views to this listener, and the back
 * view, tagged 11, to the outer clickListener. Each click builds an AccountInfo from the inputs
 * and sends it with a PhoneVerifyCallback that knows whether it answers a code request.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ld.sdk.SdkController;
import com.ld.sdk.account.api.AccountManager;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * 找回密码(手机号、验证码、新密码)和绑定手机(手机号、验证码)界面
 */
public class PhoneVerifyView extends BaseStackView implements View.OnClickListener {
    /**
     * Kept because BaseStackView stores no activity, and PhoneVerifyCallback needs one for toasts
     * and the countdown.
     */
    final Activity activity;
    final View.OnClickListener clickListener;
    /**
     * Fixed for the view's lifetime; one instance never switches between the two modes.
     */
    final boolean resetPassword;
    final EditText phoneInput;
    final EditText codeInput;
    final EditText passwordInput;
    final TextView getCodeView;

    public PhoneVerifyView(Activity activity, View.OnClickListener clickListener, boolean resetPassword) {
        super(activity, "ld_phone_verify");
        this.activity = activity;
        this.clickListener = clickListener;
        this.resetPassword = resetPassword;
        phoneInput = (EditText) rootView.findViewById(ResourceUtil.getResId(activity, "id", "verify_phone"));
        codeInput = (EditText) rootView.findViewById(ResourceUtil.getResId(activity, "id", "verify_code"));
        passwordInput = (EditText) rootView.findViewById(ResourceUtil.getResId(activity, "id", "verify_password"));
        // GONE rather than INVISIBLE, so the bind layout takes no space for the field.
        passwordInput.setVisibility(resetPassword ? View.VISIBLE : View.GONE);
        ((TextView) rootView.findViewById(ResourceUtil.getResId(activity, "id", "verify_title"))).setText(resetPassword ? "找回密码" : "绑定手机");
        getCodeView = (TextView) rootView.findViewById(ResourceUtil.getResId(activity, "id", "verify_get_code"));
        getCodeView.setOnClickListener(this);
        rootView.findViewById(ResourceUtil.getResId(activity, "id", "verify_submit")).setOnClickListener(this);
        View backView = rootView.findViewById(ResourceUtil.getResId(activity, "id", "account_back"));
        // PhoneVerifyCallback puts the same tag on its synthetic back view, so both reach
        // clickListener the same way.
        backView.setTag(11);
        backView.setOnClickListener(clickListener);
    }

    @Override
    public void onClick(View v) {
        AccountInfo info = new AccountInfo();
        info.phone = phoneInput.getText().toString().trim();
        info.verifyCode = codeInput.getText().toString().trim();
        // Not trimmed, unlike phone and code, and read in bind mode as well, from the hidden
        // field.
        info.password = passwordInput.getText().toString();
        // Every click reads all fields, so a code request also carries the current code and
        // password.
        if (v == getCodeView) {
            // The code type follows the mode: the reset-password SMS type or the bind-phone SMS
            // type.
            SdkController.getInstance().requestVerifyCode(info.phone, resetPassword ? VerifyCodeType.TYPE_USER_RESET_PASSWORD_VERIFY_SMS
                    : VerifyCodeType.TYPE_USER_BIND_PHONE_VERIFY_SMS, new PhoneVerifyCallback(this, true));
        } else if (resetPassword) {
            AccountManager.getInstance().resetPassword(info, new PhoneVerifyCallback(this, false));
        } else {
            AccountManager.getInstance().bindPhone(info, new PhoneVerifyCallback(this, false));
        }
    }
}
