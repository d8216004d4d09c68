/*
 * Turns the reply to a game-task request into a list of GameTaskInfo for the listener. A null list
 * means no reply or a non-1 status, while an empty list means success with no tasks, so callers
 * can tell the two apart.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.StatusResult;
import com.ld.sdk.account.entry.info.GameTaskInfo;
import com.ld.sdk.account.listener.GameTaskListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// 游戏任务列表，失败时回调null
class GameTasksCallback implements ResponseCallback
{
    final AccountManager accountManager;
    final GameTaskListener listener;

    GameTasksCallback(AccountManager accountManager, GameTaskListener listener)
    {
        this.accountManager = accountManager;
        this.listener = listener;
    }

    @Override
    public void onResponse(String content)
    {
        StatusResult result = StatusResult.parse(content);
        List<GameTaskInfo> list = null;
        if (result != null && result.status == 1)
        {
            list = new ArrayList<>();
            // A missing list array leaves the list empty but not null.
            JSONArray array = result.json.optJSONArray("list");
            for (int i = 0; array != null && i < array.length(); i++)
            {
                JSONObject json = array.optJSONObject(i);
                GameTaskInfo info = new GameTaskInfo();
                info.keyId = json.optString("keyId");
                info.title = json.optString("title");
                info.reward = json.optString("reward");
                // status falls back to 0 when absent; keyId, title and reward fall back to empty
                // strings.
                info.status = json.optInt("status");
                list.add(info);
            }
        }
        // Called in every case, success or not, so the listener must not be null.
        listener.callback(list);
    }
}
