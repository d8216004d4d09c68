/*
 * Editor action listener on the registration form that starts registration on an Enter key press.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Submits the registration on an Enter key-down event.
 */
class RegisterEnterKeyListener implements TextView.OnEditorActionListener {
    final RegisterAccountView owner;

    RegisterEnterKeyListener(RegisterAccountView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME action buttons may deliver a null event and then never submit here; only ACTION_DOWN
        // counts, so one press registers once instead of on both down and up.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN
                && !owner.activity.isFinishing()) {
            owner.register(owner.activity);
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
