/*
 * Base for login screens. The constructor inflates the named layout into rootView, and
 * handleRequestResult gives subclasses one shared reaction to request answers: a toast on failure,
 * a login after registration, or close and notify after a login.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.ld.sdk.LoginActivity;
import com.ld.sdk.SdkController;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * 登录界面的一屏：按名称加载布局到rootView，由LoginActivity显示
 */
public class BaseStackView {
    public final View rootView;

    public BaseStackView(Activity activity, String layoutName) {
        // With a null parent, the layout root's layout_ attributes are not applied until the view
        // is added to a container.
        rootView = LayoutInflater.from(activity).inflate(ResourceUtil.getResId(activity, "layout", layoutName), null);
    }

    /**
     * 失败时提示信息；成功时注册(type 1)用新账号登录，登录关闭登录界面并通知游戏，未绑定手机(type 3)再打开绑定手机界面
     */
    public void handleRequestResult(Activity activity, int type, int code, String msg, Object data, View.OnClickListener clickListener) {
        // Example: code 1000 with type 3 finishes the activity, notifies 1000, then launches
        // LoginActivity with 42, while type 0 stops after the notify.
        if (code != 1000) {
            LdToastUitl.ToastMessage(activity, msg);
        } else if (type == 1) {
            // For type 1, data must be an AccountInfo, or the cast throws.
            SdkController.getInstance().loginWithAccount((AccountInfo) data);
        } else {
            // The activity is finished before the game is notified and before any relaunch.
            activity.finish();
            SdkController.getInstance().notifyAccountAction(1000);
            if (type == 3) {
                LoginActivity.launch(activity, 42);
            }
        }
    }
}
