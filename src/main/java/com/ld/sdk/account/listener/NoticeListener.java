/*
 * Delivers three notice strings in a single call.
 */
package com.ld.sdk.account.listener;

public interface NoticeListener
{
    void callback(String noticeInfo, String loginNotice, String content);
}
