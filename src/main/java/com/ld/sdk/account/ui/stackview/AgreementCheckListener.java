/*
 * Forwards each check change of the agreement box to SdkController as the accepted flag.
 */
package com.ld.sdk.account.ui.stackview;

import android.widget.CompoundButton;

import com.ld.sdk.SdkController;

/**
 * Stores whether the user accepted the agreement.
 */
class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterAccountView owner;

    AgreementCheckListener(RegisterAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking stores false too, so the flag follows the box both ways.
        SdkController.getInstance().setAgreementAccepted(isChecked);
    }
}
