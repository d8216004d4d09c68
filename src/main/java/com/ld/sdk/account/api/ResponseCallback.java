/*
 * The single hook through which each API callback receives raw server content.
 */
package com.ld.sdk.account.api;

/**
 * 接收服务器返回内容，网络失败时为null；在主线程调用
 */
public interface ResponseCallback
{
    void onResponse(String content);
}
