/*
 * Bridges user-center data to a page: code 1000 passes the data to the owner's showData, and any
 * other code shows msg as a toast on the owner's activity.
 */
package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.listener.AccountListener;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * 用户中心数据交给页面显示，失败时提示
 */
class AccountDataCallback implements AccountListener {
    final BaseAccountView owner;

    AccountDataCallback(BaseAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void callback(int code, String msg, AccountData data) {
        if (code == 1000) {
            owner.showData(data);
        } else {
            LdToastUitl.ToastMessage(owner.activity, msg);
        }
    }
}
