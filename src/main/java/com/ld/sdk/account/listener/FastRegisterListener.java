/*
 * Returns a quick-registration outcome as a code, a message and account info.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.entry.info.AccountInfo;

public interface FastRegisterListener
{
    void callback(int code, String msg, AccountInfo account);
}
