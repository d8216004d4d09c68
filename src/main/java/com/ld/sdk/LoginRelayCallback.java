package com.ld.sdk;

import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;

/**
 * Given to AccountManager for every login: a logout (2) goes to the game's listener, every other
 * result to the login screen's listener registered at the time the result arrives.
 */
class LoginRelayCallback implements LoginListener {
    final SdkController owner;

    LoginRelayCallback(SdkController owner) {
        this.owner = owner;
    }

    @Override
    public void callback(int code, String msg, Session session) {
        // The listener is read at delivery time, so a listener changed after the request still
        // gets the result. With none registered, the result is dropped.
        LoginListener listener = code == 2 ? owner.gameListener : owner.loginListener;
        if (listener != null) {
            listener.callback(code, msg, session);
        }
    }
}
