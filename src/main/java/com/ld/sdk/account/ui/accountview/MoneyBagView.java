/*
 * Wallet page: each resetView requests the balance again into its text view, and the coupon count
 * is pushed in from outside through setCouponsNumber.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.widget.TextView;

import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.api.AccountManager;

public class MoneyBagView extends BaseAccountView {
    public MoneyBagView(Activity activity, UserCenterPopupWindow owner) {
        super(activity, "ld_money_bag");
        bindTags(this, owner);
    }

    @Override
    public String getTitle() {
        return "我的钱包";
    }

    @Override
    public void resetView() {
        // The balance is requested on every reset, so the shown value is refreshed each time the
        // page is reset.
        AccountManager.getInstance().getLdBit(new LdBitTextCallback(find("money_ldbit")));
    }

    /**
     * For 3 the row reads 优惠券（3张）; the number is shown as given, including zero.
     */
    public void setCouponsNumber(int number) {
        ((TextView) find("money_coupons")).setText("优惠券（" + number + "张）");
    }
}
