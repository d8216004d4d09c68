/*
 * Reacts to a pick in the saved-accounts drop-down. The clicked position indexes the owner's
 * userList, and that entry fills the login inputs before the popup closes.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;
import android.widget.AdapterView;

import com.ld.sdk.account.entry.info.PublicUserInfo;

/**
 * Fills the inputs with the chosen saved account and closes the drop-down.
 */
class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final AccountLoginView owner;

    AccountItemClickListener(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index, so the adapter must list exactly userList's
        // entries in the same order.
        PublicUserInfo user = owner.userList.get(position);
        owner.fillAccount(user.username, user.password, user.login_info, user.login_way);
        owner.accountPopup.dismiss();
    }
}
