package com.ld.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Submits the login on an Enter key-down event, so a key-up does not trigger a second login.
 */
class EnterKeyListener implements TextView.OnEditorActionListener {
    final AccountLoginView owner;

    EnterKeyListener(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && this.owner.activity != null
                && !this.owner.activity.isFinishing() && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.owner.login(this.owner.activity);
        }
        // Returning false lets the default editor action, such as moving focus, still run.
        return false;
    }
}
