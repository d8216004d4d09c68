package com.ld.sdk.account.ui.stackview;

import android.app.Activity;

/**
 * Builds the saved-accounts drop-down as wide as the laid-out username row.
 */
class PopupInitTask implements Runnable {
    final AccountLoginView owner;
    final Activity activity;

    PopupInitTask(AccountLoginView owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Must run after layout. Before it, width and height are 0 and the drop-down would have no
        // size.
        owner.initPopup(activity, owner.usernameLayout.getWidth(), owner.usernameLayout.getHeight());
    }
}
