/*
 * Hands an event id and type to reportEvent on the client returned by ApiClient.of(null).
 */
package com.ld.sdk.common.util;

import com.ld.sdk.account.api.ApiClient;

/**
 * 把界面事件上报到账号服务器
 */
public class EventReporter {
    public static void report(int eventId, int type) {
        ApiClient.of(null).reportEvent(eventId, type);
    }
}
