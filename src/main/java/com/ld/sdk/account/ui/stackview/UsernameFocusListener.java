package com.ld.sdk.account.ui.stackview;

import android.view.View;

/**
 * Moves the cursor to the end of the name when the field gains focus.
 */
class UsernameFocusListener implements View.OnFocusChangeListener {
    final AccountLoginView owner;

    UsernameFocusListener(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing. Only gaining focus moves the cursor.
        if (hasFocus) {
            owner.moveCursorToEnd();
        }
    }
}
