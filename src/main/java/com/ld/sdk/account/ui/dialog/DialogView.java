/*
 * A dialog that builds and shows itself in its constructor. It displays the latest user name from
 * SdkController and cannot be cancelled. On confirm it closes before passing the click on.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.SdkController;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.List;

/**
 * 注册成功对话框：显示新注册的账号，确认后关闭并交给confirmListener
 */
public class DialogView extends Dialog implements View.OnClickListener {
    private final View.OnClickListener confirmListener;

    public DialogView(Activity activity, View.OnClickListener confirmListener) {
        super(activity);
        this.confirmListener = confirmListener;
        setContentView(ResourceUtil.getResId(activity, "layout", "ld_dialog_view"));
        // Not cancelable, so neither the back key nor an outside tap closes it; the confirm button
        // is the only way out.
        setCancelable(false);
        List<String> userNames = SdkController.getInstance().userNames;
        TextView accountView = (TextView) findViewById(ResourceUtil.getResId(activity, "id", "dialog_account"));
        // Takes the last entry, so userNames must be non-empty when the dialog is created.
        accountView.setText("账号：" + userNames.get(userNames.size() - 1));
        findViewById(ResourceUtil.getResId(activity, "id", "dialog_confirm")).setOnClickListener(this);
        // Shown at construction, so callers only need to create it.
        show();
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the listener runs with the dialog already closed; it receives the
        // confirm button as its view.
        dismiss();
        confirmListener.onClick(v);
    }
}
