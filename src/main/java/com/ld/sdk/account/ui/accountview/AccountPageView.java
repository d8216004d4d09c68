/*
 * User-center home page. It shows the account and nickname, counts claimable tasks into the task
 * label, and passes itself to MsgHotCallback on a message request.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.SdkController;
import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.entry.info.GameTaskInfo;
import com.ld.sdk.account.entry.info.Session;

import java.util.List;

public class AccountPageView extends BaseAccountView {
    final View msgDot;
    final TextView taskView;

    public AccountPageView(Activity activity, UserCenterPopupWindow owner) {
        super(activity, "ld_account_page");
        msgDot = find("account_msg_dot");
        taskView = find("account_task");
        bindTags(this, owner);
    }

    @Override
    public String getTitle() {
        return "用户中心";
    }

    @Override
    public void resetView() {
        Session session = SdkController.getInstance().getSession();
        ((TextView) find("account_name")).setText(session == null ? "" : "账号：" + session.userName + "\n昵称：" + session.nickName);
    }

    public void showGameTask(List<GameTaskInfo> tasks) {
        int count = 0;
        for (int i = 0; tasks != null && i < tasks.size(); i++) {
            // Only status 1 is counted; for example, statuses 0, 1, 1, 2 give a count of two.
            count += tasks.get(i).status == 1 ? 1 : 0;
        }
        // A count of zero, or a null list, leaves the plain label.
        taskView.setText(count > 0 ? "任务中心（" + count + "个可领取）" : "任务中心");
    }

    public void updateHotShow(Activity activity) {
        SdkController.getInstance().requestMsg(new MsgHotCallback(this));
    }
}
