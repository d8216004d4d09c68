/*
 * Shows the account's 乐点 balance and detail list on the charge page. updateData starts two
 * AccountManager requests, and their callbacks write into the page's text views when each answer
 * arrives.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;

import com.ld.sdk.account.api.AccountManager;

public class LDBitChargeView extends BaseAccountView {
    public LDBitChargeView(Activity activity, String vipLevel) {
        super(activity, "ld_ldbit_charge");
    }

    @Override
    public String getTitle() {
        return "乐点充值";
    }

    @Override
    public void resetView() {
    }

    public void updateData() {
        // Balance and details are requested separately, so either text view may update first or
        // fail on its own.
        AccountManager.getInstance().getLdBit(new LdBitTextCallback(find("charge_ldbit")));
        AccountManager.getInstance().getLdBitDetails(new LdBitDetailsCallback(find("charge_details")), "0");
    }
}
