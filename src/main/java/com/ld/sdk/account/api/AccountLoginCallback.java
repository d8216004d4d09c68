/*
 * Parses the raw reply to an account-name login with the user name and password stored on the
 * owning context, then hands the result and the owner's listener to the account manager.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.ActionResult;

// 账号登录结果回调
class AccountLoginCallback implements ResponseCallback {
    final AccountLoginContext owner;
    AccountLoginCallback(AccountLoginContext owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String content) {
        ActionResult ar = ActionResult.parseAccount(content,
                owner.accountInfo.userName, owner.accountInfo.password);
        owner.accountManager.handleQuickResult(owner.accountInfo, ar, owner.listener);
    }
}
