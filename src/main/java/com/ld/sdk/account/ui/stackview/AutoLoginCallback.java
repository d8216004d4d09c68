package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.StatManager;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

/**
 * Records the auto login's result and handles it like any login; a failed auto login falls back
 * to the login screen.
 */
class AutoLoginCallback implements LoginListener {
    final AutoLoginView owner;

    AutoLoginCallback(AutoLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void callback(int code, String msg, Session session) {
        // Recorded for every result, before handling. 2 marks a third-party login, 1 any other.
        StatManager.getInstance().recordLogin(owner.activity, owner.isThirdPartyLogin ? 2 : 1, msg, owner.startTime);
        // Type 3 (bind phone next) only for a session without a phone. A null session or one with
        // a phone uses 0.
        owner.handleRequestResult(owner.activity, session == null || session.hasPhone ? 0 : 3, code, msg, session, owner.clickListener);
        if (code != 1000) {
            owner.goBack();
        }
    }
}
