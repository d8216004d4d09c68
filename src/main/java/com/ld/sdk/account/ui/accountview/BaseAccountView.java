package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ld.sdk.common.util.ResourceUtil;

/**
 * 用户中心的一页：按名称加载自己的布局
 */
public abstract class BaseAccountView extends FrameLayout {
    public BaseAccountView(Activity activity, String layoutName) {
        super(activity);
        LayoutInflater.from(activity).inflate(ResourceUtil.getResId(activity, "layout", layoutName), this, true);
    }

    public abstract String getTitle();

    public abstract void resetView();
}
