/*
 * Forwards every login result to AccountLoginView.onLoginResult, passing the view's current
 * progressDialog so the dialog that login() showed gets dismissed.
 */
package com.ld.sdk.account.ui.stackview;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

class LoginCallback implements LoginListener {
    final AccountLoginView owner;

    LoginCallback(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void callback(int resultCode, String resultMessage, Session session) {
        this.owner.onLoginResult(this.owner.progressDialog, resultCode, resultMessage, session);
    }
}
