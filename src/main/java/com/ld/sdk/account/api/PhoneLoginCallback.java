/*
 * Parses the raw reply to a phone login with the phone number and password stored on the owning
 * context, then hands the result and listener to the account manager.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.ActionResult;

// 手机登录结果回调
class PhoneLoginCallback implements ResponseCallback {
    final PhoneLoginContext owner;

    PhoneLoginCallback(PhoneLoginContext owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String content) {
        ActionResult ar = ActionResult.parsePhone(content,
                owner.accountInfo.phone, owner.accountInfo.password);
        owner.accountManager.handleQuickResult(owner.accountInfo, ar, owner.listener);
    }
}
