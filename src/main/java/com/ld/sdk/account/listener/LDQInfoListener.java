/*
 * Delivers a result code with an info string.
 */
package com.ld.sdk.account.listener;

public interface LDQInfoListener
{
    void callback(int code, String info);
}
