/*
 * Fills a login result by reflection. After the base parse, each declared field whose name appears
 * in the JSON receives that value: strings are converted with String.valueOf, and other values are
 * set as they are.
 */
package com.ld.sdk.account.api.result;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * 登录结果，字段名即服务器返回的字段名；返回内容无法解析时status为0
 */
public class LoginResult extends StatusResult
{
    public String sessionId;
    public String sign;
    public String userName;
    public String password;
    public String mobile;
    public boolean hasPhone;
    public String loginInfo;
    public int registerType;
    public String realName;
    public String cardId;
    public boolean isAdult;
    public String vipup;
    public String vipLevel;
    public String timestamp;
    public String nickName;
    public String nickNameFlag;
    public String avatarUrl;
    public String score;
    public String ldbit;
    public String loginflag;
    public int verifyType;
    public String phoneFlag;
    public String loginNotice;
    public NoticeExtra noticeExtra;

    public static class NoticeExtra
    {
        public String content;
    }

    public static LoginResult parse(String jsonString)
    {
        LoginResult result = parse(new LoginResult(), jsonString);
        if (result == null)
        {
            // Content that is not JSON yields a fresh result with status 0 and a network-error
            // message, rather than null.
            result = new LoginResult();
            result.msg = "网络异常！";
            return result;
        }
        try
        {
            for (Field field : LoginResult.class.getDeclaredFields())
            {
                // Every declared field name is looked up, so a JSON object found under any of them
                // becomes the noticeExtra content.
                Object value = result.json.opt(field.getName());
                if (value instanceof JSONObject)
                {
                    result.noticeExtra = new NoticeExtra();
                    result.noticeExtra.content = ((JSONObject) value).optString("content");
                }
                else if (value != null && field.getType() == String.class)
                {
                    field.set(result, String.valueOf(value));
                }
                else if (value != null)
                {
                    // The value's type must fit the field; for example, a string for an int field
                    // throws, and the catch below handles it.
                    field.set(result, value);
                }
            }
        }
        catch (Exception e)
        {
            // A failed assignment marks the result -1 but keeps the fields already set before it.
            result.status = -1;
        }
        return result;
    }
}
