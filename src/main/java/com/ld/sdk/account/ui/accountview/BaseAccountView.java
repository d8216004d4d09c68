/*
 * Shared base for user-center pages. It inflates the named layout into itself, looks views up by
 * resource name, and gives subclasses hooks for the title, a reset and data.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * 用户中心的一页：按名称加载自己的布局
 */
public abstract class BaseAccountView extends FrameLayout {
    final Activity activity;

    public BaseAccountView(Activity activity, String layoutName) {
        super(activity);
        this.activity = activity;
        // Fills the parent in both directions.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LayoutInflater.from(activity).inflate(ResourceUtil.getResId(activity, "layout", layoutName), this, true);
    }

    <T extends View> T find(String name) {
        // The name is resolved to an id on every call; nothing is cached.
        return findViewById(ResourceUtil.getResId(activity, "id", name));
    }

    String text(String name) {
        return ((TextView) find(name)).getText().toString();
    }

    // 布局中带数字tag的控件：tag转为Integer，点击交给listener
    void bindTags(View view, View.OnClickListener listener) {
        if (view.getTag() instanceof String) {
            // A non-numeric tag makes Integer.valueOf throw. A view already converted keeps its
            // Integer tag, so a second pass does not rebind it.
            view.setTag(Integer.valueOf((String) view.getTag()));
            view.setOnClickListener(listener);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bindTags(((ViewGroup) view).getChildAt(i), listener);
            }
        }
    }

    // 用户中心数据到达时调用
    void showData(AccountData data) {
    }

    public abstract String getTitle();

    public abstract void resetView();
}
