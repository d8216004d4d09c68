/*
 * Builds a URL-encoded form from alternating name/value arguments and posts it on a new background
 * thread to the configured host URL plus an action name, handing the reply to a ResponseCallback
 * through HttpTask. Each package-level method fixes one action name and the order of its fields,
 * and the callbacks decide what the reply means. The host URL must be set in ConfigManager before
 * any call, because it is read on every post. The one shared instance ignores the Context passed
 * to of.
 */
package com.ld.sdk.account.api;

import android.content.Context;

import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.GameInfo;

import java.net.URLEncoder;

/**
 * 账号服务器接口：把表单POST到ConfigManager的hostUrl加接口名
 */
public class ApiClient
{
    /**
     * A single instance serves every caller; the class has no fields besides it, so sharing
     * carries no per-caller state.
     */
    private static final ApiClient instance = new ApiClient();

    /**
     * Returns the shared instance whatever context is given; the argument is not used here.
     */
    public static ApiClient of(Context context)
    {
        return instance;
    }

    /**
     * fields为成对的字段名和值，值为null时不发送
     */
    private void post(String action, ResponseCallback cb, String... fields)
    {
        // A pair whose value is null is skipped entirely, so optional fields such as loginInfo are
        // absent from the form rather than sent empty. Example: fields ("a","1","b",null,"c","x
        // y") give a=1&c=x+y.
        StringBuilder form = new StringBuilder();
        try
        {
            // Stepping by two and stopping while i + 1 < length means a trailing name without a
            // value is ignored.
            for (int i = 0; i + 1 < fields.length; i += 2)
            {
                if (fields[i + 1] != null)
                {
                    // Names are appended as given, unencoded; only the values go through
                    // URLEncoder, and the first pair gets no leading ampersand.
                    form.append(form.length() > 0 ? "&" : "").append(fields[i]).append('=')
                            .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
                }
            }
        }
        catch (Exception e)
        {
            // An encoding failure keeps the form built so far and the request is still sent.
            e.printStackTrace();
        }
        // Each call starts its own thread, with no queue or limit; the callback may be null.
        new Thread(new HttpTask(ConfigManager.getInstance().getHostUrl() + action, form.toString(), cb)).start();
    }

    void init(String gameId, String channelId, String sunChannelId, String appSecret, ResponseCallback cb)
    {
        post("init", cb, "gameId", gameId, "channelId", channelId, "sunChannelId", sunChannelId, "appSecret", appSecret);
    }

    void login(AccountInfo account, ResponseCallback cb)
    {
        // loginWay is converted to text, so it is always sent, while the other login fields drop
        // out when null.
        post("login", cb, "userName", account.userName, "password", account.password, "loginWay",
                String.valueOf(account.loginWay), "loginInfo", account.loginInfo, "verifyCode", account.verifyCode);
    }

    void register(AccountInfo account, ResponseCallback cb)
    {
        post("register", cb, "userName", account.userName, "password", account.password);
    }

    void resetPassword(AccountInfo account, ResponseCallback cb)
    {
        post("resetPassword", cb, "phone", account.phone, "verifyCode", account.verifyCode, "password", account.password);
    }

    void fastRegister(ResponseCallback cb)
    {
        // No fields are sent; the reply carries the user name and password the server made.
        post("fastRegister", cb);
    }

    void updateAccountInfo(AccountInfo info, String sessionId, String sign, ResponseCallback cb)
    {
        post("updateAccountInfo", cb, "sessionId", sessionId, "sign", sign, "nickName", info.nickName, "password",
                info.password);
    }

    void bindPhone(String phone, String userId, String verifyCode, ResponseCallback cb)
    {
        // The userId argument goes out under the sessionId field name; unbindPhone and
        // verifyRealName do the same.
        post("bindPhone", cb, "phone", phone, "sessionId", userId, "verifyCode", verifyCode);
    }

    void unbindPhone(String phone, String userId, String verifyCode, ResponseCallback cb)
    {
        post("unbindPhone", cb, "phone", phone, "sessionId", userId, "verifyCode", verifyCode);
    }

    void sendVerifyCode(String phone, VerifyCodeType type, String userId, ResponseCallback cb)
    {
        // The enum constant's name is sent, so renaming a VerifyCodeType constant changes the
        // request.
        post("sendVerifyCode", cb, "phone", phone, "type", type.name(), "sessionId", userId);
    }

    void fetchAccountData(String packageName, String sessionId, String sign, ResponseCallback cb)
    {
        post("fetchAccountData", cb, "packageName", packageName, "sessionId", sessionId, "sign", sign);
    }

    void updateNickName(String nickName, String sign, String sessionId, ResponseCallback cb)
    {
        post("updateNickName", cb, "nickName", nickName, "sign", sign, "sessionId", sessionId);
    }

    void verifyRealName(String userId, String type, String card, String realName, ResponseCallback cb)
    {
        post("verifyRealName", cb, "sessionId", userId, "type", type, "card", card, "realName", realName);
    }

    void changePassword(String sessionId, String sign, String oldPassword, String password, ResponseCallback cb)
    {
        post("changePassword", cb, "sessionId", sessionId, "sign", sign, "oldPassword", oldPassword, "password",
                password);
    }

    void exchangeToken(String realName, String sessionId, String sign, ResponseCallback cb)
    {
        post("exchangeToken", cb, "realName", realName, "sessionId", sessionId, "sign", sign);
    }

    void getMessages(String sessionId, String sign, ResponseCallback cb)
    {
        post("getMessages", cb, "sessionId", sessionId, "sign", sign);
    }

    void getVipInfo(String sessionId, String sign, ResponseCallback cb)
    {
        post("getVipInfo", cb, "sessionId", sessionId, "sign", sign);
    }

    void refreshSession(String sessionId, String sign, ResponseCallback cb)
    {
        post("refreshSession", cb, "sessionId", sessionId, "sign", sign);
    }

    void queryUserInfo(String id, String sessionId, String sign, ResponseCallback cb)
    {
        post("queryUserInfo", cb, "id", id, "sessionId", sessionId, "sign", sign);
    }

    void getLdBit(String sessionId, String sign, ResponseCallback cb)
    {
        post("getLdBit", cb, "sessionId", sessionId, "sign", sign);
    }

    void getLdBitDetails(String sessionId, String sign, String index, ResponseCallback cb)
    {
        post("getLdBitDetails", cb, "sessionId", sessionId, "sign", sign, "index", index);
    }

    void submitGameInfo(String sessionId, GameInfo info, ResponseCallback cb)
    {
        post("submitGameInfo", cb, "sessionId", sessionId, "serverId", info.serverId, "serverName", info.serverName,
                "roleId", info.roleId, "roleName", info.roleName, "roleLevel", info.roleLevel);
    }

    void submitFeedback(String mobile, String content, ResponseCallback cb)
    {
        post("submitFeedback", cb, "mobile", mobile, "content", content);
    }

    void reportLogin(String sessionId, String userName, String nickName, String avatarUrl, String sign,
            ResponseCallback cb)
    {
        post("reportLogin", cb, "sessionId", sessionId, "userName", userName, "nickName", nickName, "avatarUrl",
                avatarUrl, "sign", sign);
    }

    void fetchUserInfo(String sessionId, ResponseCallback cb)
    {
        post("fetchUserInfo", cb, "sessionId", sessionId);
    }

    void getLdqInfo(ResponseCallback cb)
    {
        post("getLdqInfo", cb);
    }

    void requestGameTask(String action, String userId, String gameId, String keyId, ResponseCallback cb)
    {
        // Unlike the other methods, the action comes from the caller, such as
        // ConfigManager.GAME_TASK_LIST or GAME_TASK_SUBMIT.
        post(action, cb, "sessionId", userId, "gameId", gameId, "keyId", keyId);
    }

    void uploadImage(String sessionId, int type, String data, ResponseCallback cb)
    {
        // data is the Base64 text of the whole file as ImageUploader produces it; type is sent as
        // its decimal text.
        post("uploadImage", cb, "sessionId", sessionId, "type", String.valueOf(type), "data", data);
    }

    /**
     * 上报界面事件，不关心结果
     */
    public void reportEvent(int eventId, int type)
    {
        // A null callback makes HttpTask drop the reply; gameId is read from AccountManager at
        // call time and left out if it is null.
        post("event", null, "eventId", String.valueOf(eventId), "type", String.valueOf(type), "gameId",
                AccountManager.getInstance().getGameId());
    }
}
