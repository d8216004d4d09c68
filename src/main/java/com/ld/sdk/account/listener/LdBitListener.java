/*
 * Delivers a result code with the ldbit value as a string.
 */
package com.ld.sdk.account.listener;

public interface LdBitListener
{
    void callback(int code, String ldbit);
}
