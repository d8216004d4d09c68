/*
 * Shows a message as a short toast.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.widget.Toast;

public class LdToastUitl {
    public static void ToastMessage(Context context, String message) {
        // Uses the short duration, with the text shown as given.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
