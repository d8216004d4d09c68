/*
 * Real-name verification page. A submit click sends the trimmed name and card number through
 * AccountManager.verifyRealName. RequestResultCallback reports the answer and goes back through
 * the popup on success.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.api.AccountManager;
import com.ld.sdk.account.entry.info.AccountInfo;

public class VerifyIdCardView extends BaseAccountView implements View.OnClickListener {
    final UserCenterPopupWindow owner;

    public VerifyIdCardView(Activity activity, UserCenterPopupWindow owner, boolean isLandscape) {
        super(activity, "ld_verify_id_card");
        this.owner = owner;
        find("id_submit").setOnClickListener(this);
    }

    @Override
    public String getTitle() {
        return "实名认证";
    }

    @Override
    public void resetView() {
    }

    @Override
    public void onClick(View v) {
        AccountInfo info = new AccountInfo();
        info.realName = text("id_name").trim();
        // No local format check runs here; ValidatorUtils is not called before the request.
        info.card = text("id_card").trim();
        AccountManager.getInstance().verifyRealName(info, new RequestResultCallback(this, owner));
    }
}
