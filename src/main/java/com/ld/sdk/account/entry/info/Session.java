/*
 * Holds the logged-in user's state; callbacks in the api package update its fields as responses
 * arrive.
 */
package com.ld.sdk.account.entry.info;

import android.content.Context;

import com.ld.sdk.account.storage.SessionStore;

/**
 * 登录会话
 */
public class Session
{
    public boolean isLogin;
    public int autoLogin;
    public int loginWay;
    public String sessionId;
    public String sign;
    public String userName;
    public String password;
    public String loginInfo;
    public String nickName;
    public String avatarUrl;
    public String mobile;
    public boolean hasPhone;
    public boolean isPhoneRegister;
    public String realName;
    public String cardId;
    public boolean isAdult;
    public String vipup;
    public String vipLevel;
    public String timestamp;
    public String score;
    public String ldbit;
    public String loginflag;

    /**
     * 返回本地保存的该用户会话，没有时新建
     */
    public static Session getSession(Context context, String userName)
    {
        // Matches by exact userName against the saved accounts, in the store's order; the first
        // match wins.
        for (Session session : SessionStore.getStore(context).getSessions())
        {
            if (session.userName.equals(userName))
            {
                return session;
            }
        }
        // A found session carries only the saved fields (name, password, login info, login way and
        // auto-login). An unknown name gets an empty session holding just the name.
        Session session = new Session();
        session.userName = userName;
        return session;
    }
}
