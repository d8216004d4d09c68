package com.ld.sdk.account.ui.stackview;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A name typed by hand drops the login way that fillAccount put in the tag.
 */
class UsernameTextWatcher implements TextWatcher {
    final AccountLoginView owner;

    UsernameTextWatcher(AccountLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Also fires for text set in code, so fillAccount must set the tag after the text or the
        // tag is lost.
        owner.usernameInput.setTag(null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
