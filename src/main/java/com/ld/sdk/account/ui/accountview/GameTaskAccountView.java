/*
 * Task center page. It builds one button per task, from the list given at construction or
 * refreshed by resetView, and submits the tapped task's keyId to AccountManager.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ld.sdk.SdkController;
import com.ld.sdk.account.api.AccountManager;
import com.ld.sdk.account.entry.info.GameTaskInfo;

import java.util.List;

public class GameTaskAccountView extends BaseAccountView implements View.OnClickListener {
    final LinearLayout taskList;

    public GameTaskAccountView(Activity activity, List<GameTaskInfo> tasks) {
        super(activity, "ld_game_task");
        taskList = find("task_list");
        showTasks(tasks);
    }

    @Override
    public String getTitle() {
        return "任务中心";
    }

    @Override
    public void resetView() {
        SdkController.getInstance().requestGameTasks(new GameTaskListCallback(this));
    }

    void showTasks(List<GameTaskInfo> tasks) {
        if (tasks == null) {
            // A null list keeps the current buttons instead of clearing them.
            return;
        }
        // Old buttons are dropped before rebuilding, so a refresh does not duplicate tasks.
        taskList.removeAllViews();
        for (GameTaskInfo task : tasks) {
            // 只有可领取的任务能点
            Button button = new Button(activity);
            // Status 0 reads as not done, 1 as claim, and any other value as claimed.
            button.setText(task.title + " " + task.reward + (task.status == 0 ? " 未完成" : task.status == 1 ? " 领取" : " 已领取"));
            button.setEnabled(task.status == 1);
            button.setTag(task.keyId);
            button.setOnClickListener(this);
            taskList.addView(button);
        }
    }

    @Override
    public void onClick(View v) {
        // The keyId tag is read back as the String set in showTasks.
        AccountManager.getInstance().submitGameTask(new RequestResultCallback(this, null), (String) v.getTag());
    }
}
