/*
 * Failure page of the user center: it inflates its layout and hands itself and the popup to
 * bindTags, keeps no state, and resets to nothing.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;

import com.ld.sdk.UserCenterPopupWindow;

// 数据加载失败页
public class LoadingView extends BaseAccountView {
    public LoadingView(Activity activity, UserCenterPopupWindow owner) {
        super(activity, "ld_loading_page");
        bindTags(this, owner);
    }

    @Override
    public String getTitle() {
        return "用户中心";
    }

    @Override
    public void resetView() {
    }
}
