/*
 * Gift bag page: it requests user data on reset and shows each gift's name and number, one per
 * line.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.widget.TextView;

import com.ld.sdk.SdkController;
import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.entry.account.GiftBagItem;

public class GiftBagAccountView extends BaseAccountView {
    public GiftBagAccountView(Activity activity) {
        super(activity, "ld_gift_bag");
    }

    @Override
    public String getTitle() {
        return "礼包中心";
    }

    @Override
    public void resetView() {
        // Data arrives through AccountDataCallback, which toasts the message on failure.
        SdkController.getInstance().requestUserData(false, new AccountDataCallback(this));
    }

    @Override
    void showData(AccountData data) {
        StringBuilder text = new StringBuilder();
        for (GiftBagItem item : data.giftBagItemList) {
            // Each line ends with a newline, so any non-empty list leaves a trailing line break.
            text.append(item.name).append("：").append(item.number).append('\n');
        }
        ((TextView) find("gift_text")).setText(text.length() == 0 ? "暂无礼包" : text);
    }
}
