package com.ld.sdk.account.entry.info;

/**
 * 游戏任务，status：0 未完成，1 可领取，2 已领取
 */
public class GameTaskInfo
{
    public String keyId;
    public String title;
    public String reward;
    /**
     * Values above 1 show as claimed. Only 1 enables the button.
     */
    public int status;
}
