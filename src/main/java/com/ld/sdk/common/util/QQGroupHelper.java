/*
 * Opens the QQ group card through a mqqapi view intent built from LdApiConfig.QQ, and shows a
 * toast when nothing can handle it.
 */
package com.ld.sdk.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ld.sdk.account.api.LdApiConfig;

/**
 * 用QQ打开官方QQ群，没有能打开的应用时提示
 */
public class QQGroupHelper {
    public static void open(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&uin=" + LdApiConfig.QQ));
        // NEW_TASK lets a non-activity context start the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles the mqqapi scheme, so the user gets a toast
            // instead of a crash.
            LdToastUitl.ToastMessage(context, "未安装QQ或当前版本不支持");
        }
    }
}
