/*
 * Order page: resetView asks SdkController for user data with an AccountDataCallback bound to this
 * view, and showData fills the order text from the AccountData it receives.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.ld.sdk.SdkController;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.entry.account.AccountData;

public class OrdersAccountView extends BaseAccountView {
    public OrdersAccountView(Activity activity, UserCenterPopupWindow owner) {
        super(activity, "ld_orders");
    }

    @Override
    public String getTitle() {
        return "我的订单";
    }

    @Override
    public void resetView() {
        // The data is requested again on every reset.
        SdkController.getInstance().requestUserData(false, new AccountDataCallback(this));
    }

    /**
     * TextUtils.join puts each order item on its own line using its toString; an empty list shows
     * the placeholder instead.
     */
    @Override
    void showData(AccountData data) {
        ((TextView) find("order_text")).setText(data.orderItemList.isEmpty() ? "暂无订单" : TextUtils.join("\n", data.orderItemList));
    }
}
