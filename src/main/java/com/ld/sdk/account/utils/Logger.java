/*
 * Forwards debug messages to android.util.Log.d under the given tag.
 */
package com.ld.sdk.account.utils;

import android.util.Log;

public class Logger
{
    public static void d(String tag, String msg)
    {
        Log.d(tag, msg);
    }
}
