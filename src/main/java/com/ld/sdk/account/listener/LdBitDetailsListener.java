/*
 * Delivers a result code with a list of detail strings.
 */
package com.ld.sdk.account.listener;

import java.util.List;

public interface LdBitDetailsListener
{
    void callback(int code, List<String> details);
}
