package com.ld.sdk;

import com.ld.sdk.account.entry.info.GameTaskInfo;
import com.ld.sdk.account.listener.GameTaskListener;

import java.util.List;

/**
 * Keeps the game task list and shows it on the account page.
 */
class GameTaskCallback implements GameTaskListener {
    final UserCenterPopupWindow owner;

    GameTaskCallback(UserCenterPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void callback(List<GameTaskInfo> taskList) {
        // The list is stored before it is shown, so the panel keeps the same list the account page
        // displays.
        owner.gameTaskInfos = taskList;
        owner.accountPageView.showGameTask(taskList);
    }
}
