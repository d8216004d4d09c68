/*
 * Registration screen with username, password, confirmation and an agreement checkbox. It wires
 * the back, register, phone-register and agreement-text views to the caller's click listener with
 * integer tags, and Enter in any input goes to RegisterEnterKeyListener. register checks the
 * agreement box, locks on registering, shows a progress dialog and calls SdkController.register.
 * RegisterCallback later clears the lock, dismisses the dialog and reports the result.
 * syncAgreementCheck keeps the checkbox in line with SdkController's agreement flag.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.SdkController;
import com.ld.sdk.StatManager;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.common.util.EventReporter;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * 注册账号
 */
public class RegisterAccountView extends BaseStackView {

    /**
     * Package-visible so RegisterCallback can clear the three inputs after registration.
     */
    EditText usernameInput;
    EditText passwordInput;
    EditText confirmPasswordInput;
    CheckBox agreementCheck;

    Activity activity;
    View.OnClickListener clickListener;
    /**
     * Set by register and cleared by RegisterCallback; while true, further register calls do
     * nothing.
     */
    boolean registering;

    private TextView.OnEditorActionListener editorActionListener = new RegisterEnterKeyListener(this);

    public RegisterAccountView(Activity activity, View.OnClickListener clickListener) {
        super(activity, "ld_register_account");
        this.clickListener = clickListener;
        initViews(activity);
    }

    private void initViews(Activity activity) {
        this.activity = activity;
        this.usernameInput = (EditText) rootView.findViewById(ResourceUtil.getResId(activity, "id", "register_account_username"));
        this.passwordInput = (EditText) rootView.findViewById(ResourceUtil.getResId(activity, "id", "register_account_password"));
        this.confirmPasswordInput = (EditText) rootView.findViewById(ResourceUtil.getResId(activity, "id", "register_confirm_account_password"));

        this.agreementCheck = (CheckBox) rootView.findViewById(ResourceUtil.getResId(activity, "id", "register_accept_agreement"));
        TextView agreementText = (TextView) rootView.findViewById(ResourceUtil.getResId(activity, "id", "register_accept_agreement_text"));
        agreementText.setOnClickListener(new AgreementTextClickListener(this));
        this.agreementCheck.setOnCheckedChangeListener(new AgreementCheckListener(this));
        // Runs after the change listener is attached, so when SdkController's flag changes the box
        // state, AgreementCheckListener sees it too.
        syncAgreementCheck();

        /* 用户协议文本 */
        TextView userAgreementText = (TextView) rootView.findViewById(ResourceUtil.getResId(activity, "id", "register_user_show_agreement"));
        // The four views passed to the shared listener get distinct tags: 33, 8, 10 and 11.
        userAgreementText.setTag(33);
        userAgreementText.setOnClickListener(this.clickListener);
        /* 下划线用户协议样式 */
        userAgreementText.setText(Html.fromHtml("《<u>示例用户服务协议</u>》"));

        /* 手机注册监听 */
        TextView phoneRegisterText = (TextView) rootView.findViewById(ResourceUtil.getResId(activity, "id", "register_account_by_phone"));
        phoneRegisterText.setTag(8);
        phoneRegisterText.setOnClickListener(this.clickListener);

        /* 注册按钮监听 */
        Button registerButton = (Button) rootView.findViewById(ResourceUtil.getResId(activity, "id", "register_account_register"));
        registerButton.setTag(10);
        registerButton.setOnClickListener(this.clickListener);

        /* 返回监听 */
        LinearLayout backView = (LinearLayout) rootView.findViewById(ResourceUtil.getResId(activity, "id", "account_back"));
        backView.setTag(11);
        backView.setOnClickListener(this.clickListener);

        // All three inputs share one Enter handler.
        usernameInput.setOnEditorActionListener(editorActionListener);
        passwordInput.setOnEditorActionListener(editorActionListener);
        confirmPasswordInput.setOnEditorActionListener(editorActionListener);
    }

    public void register(Activity activity) {
        // Repeat taps are ignored while a request is pending; an unchecked agreement only shows a
        // toast and does not lock.
        if (!this.registering) {
            if (!this.agreementCheck.isChecked()) {
                LdToastUitl.ToastMessage(activity, "请勾选<示例用户服务协议>");
            } else {
                this.registering = true;
                EventReporter.report(108, 0);
                AccountInfo userInfo = new AccountInfo();
                // Fields are sent untrimmed and unchecked, including whether the two passwords
                // match; the confirmation goes along in confirmNewPwd.
                userInfo.userName = usernameInput.getText().toString();
                userInfo.password = passwordInput.getText().toString();
                userInfo.confirmNewPwd = confirmPasswordInput.getText().toString();

                Dialog dialog = LdDialogHelper.showProgress(activity, "账号注册中", false);
                // The start entry uses 8 with time 0; RegisterCallback records the result with the
                // same 8 and the startTime taken just after.
                StatManager.getInstance().recordLogin(activity, 8, "发起请求", 0L);
                long startTime = System.currentTimeMillis();
                // The callback receives the dialog, start time and AccountInfo it reports with; 10
                // and the click listener are also passed to SdkController.
                SdkController.getInstance().register(activity, userInfo, new RegisterCallback(this, dialog, activity, startTime, userInfo), 10, this.clickListener);
            }
        }
    }

    /**
     * 同步用户协议状态
     */
    public void syncAgreementCheck() {
        // The null check covers calls made before initViews has found the checkbox; the box then
        // mirrors isAgreementAccepted.
        if (agreementCheck != null) {
            if (SdkController.getInstance().isAgreementAccepted()) {
                this.agreementCheck.setChecked(true);
            } else {
                this.agreementCheck.setChecked(false);
            }
        }
    }
}
