/*
 * Forwards a fetched task list straight to the owning page's showTasks, which ignores a null list
 * and otherwise rebuilds the buttons from scratch.
 */
package com.ld.sdk.account.ui.accountview;

import com.ld.sdk.account.entry.info.GameTaskInfo;
import com.ld.sdk.account.listener.GameTaskListener;

import java.util.List;

/**
 * 刷新任务列表
 */
class GameTaskListCallback implements GameTaskListener {
    final GameTaskAccountView owner;

    GameTaskListCallback(GameTaskAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void callback(List<GameTaskInfo> taskList) {
        owner.showTasks(taskList);
    }
}
