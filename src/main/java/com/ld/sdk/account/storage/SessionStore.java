/*
 * A process-wide singleton that converts the saved account list from AccountFileSystem into
 * Session objects, keeping the list's order.
 */
package com.ld.sdk.account.storage;

import android.content.Context;

import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;

import java.util.List;

/**
 * 读取AccountFileSystem保存的账号，最近登录的在前
 */
public class SessionStore
{
    private static SessionStore store;
    private Context context;

    public static synchronized SessionStore getStore(Context context)
    {
        if (store == null)
        {
            store = new SessionStore();
        }
        // A null context keeps the previous one, so getStore(null) works once any caller has
        // supplied a context.
        if (context != null)
        {
            store.context = context;
        }
        return store;
    }

    public Session[] getSessions()
    {
        // Each call asks AccountFileSystem again and builds new Session objects, so callers get
        // fresh copies rather than shared instances.
        List<PublicUserInfo> users = AccountFileSystem.getInstance().getUserList(context);
        Session[] sessions = new Session[users.size()];
        for (int i = 0; i < sessions.length; i++)
        {
            PublicUserInfo user = users.get(i);
            sessions[i] = new Session();
            sessions[i].userName = user.username;
            sessions[i].password = user.password;
            sessions[i].loginInfo = user.login_info;
            sessions[i].loginWay = user.login_way;
            sessions[i].autoLogin = user.auto_login;
        }
        return sessions;
    }
}
