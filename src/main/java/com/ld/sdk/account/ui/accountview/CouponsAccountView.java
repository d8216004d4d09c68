/*
 * Coupon page. resetView requests user data, and showData lists the coupon strings one per line,
 * or shows a no-coupon text when the list is empty.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.ld.sdk.SdkController;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.entry.account.AccountData;

public class CouponsAccountView extends BaseAccountView {
    public CouponsAccountView(Activity activity, UserCenterPopupWindow owner, boolean isLandscape) {
        super(activity, "ld_coupons");
    }

    @Override
    public String getTitle() {
        return "优惠券";
    }

    @Override
    public void resetView() {
        // Passes false as the first argument; the response reaches showData only for code 1000.
        SdkController.getInstance().requestUserData(false, new AccountDataCallback(this));
    }

    @Override
    void showData(AccountData data) {
        ((TextView) find("coupon_text")).setText(data.couponsItemList.isEmpty() ? "暂无优惠券" : TextUtils.join("\n", data.couponsItemList));
    }
}
