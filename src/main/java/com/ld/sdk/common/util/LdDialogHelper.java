/*
 * Opens an indeterminate progress dialog and hands it back to the caller.
 */
package com.ld.sdk.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

public class LdDialogHelper {
    /**
     * 显示进度对话框，由调用方在请求结束时关闭
     */
    public static Dialog showProgress(Activity activity, String message, boolean cancelable) {
        // No title is shown; cancelable decides whether back can close the dialog early.
        return ProgressDialog.show(activity, null, message, true, cancelable);
    }
}
