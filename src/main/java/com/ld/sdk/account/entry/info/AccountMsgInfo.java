/*
 * One user message with a title, content, time and a read flag.
 */
package com.ld.sdk.account.entry.info;

/**
 * 用户消息
 */
public class AccountMsgInfo
{
    public String title;
    public String content;
    public String time;
    public boolean isRead;
}
