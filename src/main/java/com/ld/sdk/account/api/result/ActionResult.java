/*
 * Extends the base status parse with the sessionId from the response plus the credentials the
 * caller supplied.
 */
package com.ld.sdk.account.api.result;

/**
 * 注册、重置密码的结果，带上请求时的账号和密码
 */
public class ActionResult extends StatusResult
{
    public String sessionId;
    public String userName;
    public String password;

    public static ActionResult parseAccount(String jsonString, String userName, String password)
    {
        ActionResult result = parse(new ActionResult(), jsonString);
        if (result != null)
        {
            // sessionId stays null, not empty, when the response lacks it.
            result.sessionId = result.json.optString("sessionId", null);
            result.userName = userName;
            result.password = password;
        }
        return result;
    }

    public static ActionResult parsePhone(String jsonString, String phone, String password)
    {
        // The phone number simply becomes userName.
        return parseAccount(jsonString, phone, password);
    }
}
