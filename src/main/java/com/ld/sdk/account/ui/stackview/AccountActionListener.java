package com.ld.sdk.account.ui.stackview;

import android.view.View;

import com.ld.sdk.account.api.AccountFileSystem;

/**
 * The delete control of a saved account, tagged with its name: removes it from the file and
 * reloads the list; the drop-down closes when nothing is left.
 */
class AccountActionListener implements View.OnClickListener {
    final AccountLoginView owner;

    AccountActionListener(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AccountFileSystem.getInstance().removeUser(owner.activity, (String) v.getTag());
        // The list is reloaded from the file before the check, so userList reflects the removal.
        owner.loadSavedAccounts();
        // With no saved accounts left, the drop-down closes and the arrow is hidden.
        if (owner.userList.isEmpty()) {
            owner.accountPopup.dismiss();
            owner.arrowIcon.setVisibility(View.INVISIBLE);
        }
    }
}
