/*
 * Receives the game task list, with no result code.
 */
package com.ld.sdk.account.listener;

import com.ld.sdk.account.entry.info.GameTaskInfo;

import java.util.List;

public interface GameTaskListener
{
    void callback(List<GameTaskInfo> taskList);
}
