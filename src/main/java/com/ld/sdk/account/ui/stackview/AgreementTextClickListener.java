package com.ld.sdk.account.ui.stackview;

import android.view.View;

/**
 * The text beside the agreement check box toggles it.
 */
class AgreementTextClickListener implements View.OnClickListener {
    final RegisterAccountView owner;

    AgreementTextClickListener(RegisterAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // toggle fires the check box's change listener, so the stored state follows.
        owner.agreementCheck.toggle();
    }
}
