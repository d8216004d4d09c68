/*
 * Account security page. It shows the nickname, phone state and real-name entry from the
 * SdkController session, and saves an edited nickname through AccountManager.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.SdkController;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.api.AccountManager;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;

public class AccountManagerView extends BaseAccountView implements View.OnClickListener {
    final TextView phoneView;

    public AccountManagerView(Activity activity, UserCenterPopupWindow owner) {
        super(activity, "ld_account_manager");
        phoneView = find("manager_phone");
        // Clicks on the phone link go to the popup window; resetView sets the tag that decides
        // which operation it carries.
        phoneView.setOnClickListener(owner);
        find("manager_nick_save").setOnClickListener(this);
        // Layout children with numeric string tags get the popup as their click listener.
        bindTags(this, owner);
    }

    @Override
    public String getTitle() {
        return "账号安全";
    }

    @Override
    public void resetView() {
        Session session = SdkController.getInstance().getSession();
        ((TextView) find("manager_nick")).setText(session.nickName);
        boolean noPhone = TextUtils.isEmpty(session.mobile);
        // An empty or null mobile selects the bind-phone operation; otherwise it is change-phone.
        phoneView.setTag(noPhone ? UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_BIND_PHONE : UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_CHANGE_PHONE);
        phoneView.setText(noPhone ? "绑定手机" : "更换手机");
        // The real-name entry shows only while the session has no real name.
        find("manager_real_name").setVisibility(TextUtils.isEmpty(session.realName) ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        AccountInfo info = new AccountInfo();
        // The trimmed text is sent even if empty, and the result goes to RequestResultCallback.
        info.nickName = text("manager_nick").trim();
        AccountManager.getInstance().updateNickName(info, new RequestResultCallback(this, null));
    }
}
