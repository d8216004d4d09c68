package com.ld.sdk.account.ui.accountview;

import android.app.Activity;

import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.entry.info.GameTaskInfo;

import java.util.List;

public class LDBitChargeView extends BaseAccountView {
    public LDBitChargeView(Activity activity, String vipLevel) {
        super(activity, "ld_account_page");
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void resetView() {
    }

    public void updateData() {
    }
}
