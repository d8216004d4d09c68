/*
 * Gets either VIP info text or a failure message, with no separate code.
 */
package com.ld.sdk.account.listener;

public interface VipInfoListener
{
    void callback(String vipInfo);
}
