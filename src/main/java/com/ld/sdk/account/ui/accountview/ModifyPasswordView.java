/*
 * Lets the user change the password. A submit click gathers the old, new and confirm fields into
 * an AccountInfo and sends it through AccountManager. RequestResultCallback toasts the reply and,
 * on success, goes back through the popup.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.api.AccountManager;
import com.ld.sdk.account.entry.info.AccountInfo;

public class ModifyPasswordView extends BaseAccountView implements View.OnClickListener {
    final UserCenterPopupWindow owner;

    public ModifyPasswordView(Activity activity, UserCenterPopupWindow owner) {
        super(activity, "ld_modify_password");
        this.owner = owner;
        find("pwd_submit").setOnClickListener(this);
    }

    @Override
    public String getTitle() {
        return "修改密码";
    }

    @Override
    public void resetView() {
    }

    @Override
    public void onClick(View v) {
        // A fresh AccountInfo is built per click, so no value from an earlier attempt is carried
        // over.
        AccountInfo info = new AccountInfo();
        // The three fields are sent untrimmed, so spaces count as part of a password.
        info.oldPassword = text("pwd_old");
        info.password = text("pwd_new");
        info.confirmNewPwd = text("pwd_confirm");
        // The popup is passed as the panel, so a successful change leaves this page instead of
        // refreshing it.
        AccountManager.getInstance().changePassword(info, new RequestResultCallback(this, owner));
    }
}
