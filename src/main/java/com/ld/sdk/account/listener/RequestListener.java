/*
 * Common result hook; the callbacks here send 1000, 1001 or 3000 with a message.
 */
package com.ld.sdk.account.listener;

public interface RequestListener
{
    void callback(int code, String msg);
}
