/*
 * Click handler for the login view's QQ group text: every click calls QQGroupHelper.open with the
 * context given at construction.
 */
package com.ld.sdk.account.ui.stackview;

import android.content.Context;
import android.view.View;

import com.ld.sdk.common.util.QQGroupHelper;

class VersionTextClickListener implements View.OnClickListener {
    final AccountLoginView owner;
    final Context context;

    VersionTextClickListener(AccountLoginView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        QQGroupHelper.open(this.context);
    }
}
