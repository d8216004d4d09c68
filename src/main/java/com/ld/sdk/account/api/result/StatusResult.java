/*
 * Base of the parsed server responses. Each subclass here hands a fresh instance to the generic
 * parse, which fills status, msg and the raw JSON.
 */
package com.ld.sdk.account.api.result;

import org.json.JSONObject;

/**
 * 服务器返回的状态：status 1 成功，-1 服务器数据错误，其他为失败；json为整个返回对象
 */
public class StatusResult
{
    public int status;
    public String msg;
    public JSONObject json;

    /**
     * 返回内容为空或不是JSON时返回null
     */
    public static StatusResult parse(String jsonString)
    {
        return parse(new StatusResult(), jsonString);
    }

    static <T extends StatusResult> T parse(T result, String jsonString)
    {
        try
        {
            result.json = new JSONObject(jsonString);
            // A response with no status field counts as -1; a missing msg becomes an empty string.
            result.status = result.json.optInt("status", -1);
            result.msg = result.json.optString("msg");
            return result;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
