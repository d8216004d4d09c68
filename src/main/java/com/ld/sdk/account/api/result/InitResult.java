/*
 * Initialization response: status and msg, plus the quickReg flag and notice text read from the
 * same JSON.
 */
package com.ld.sdk.account.api.result;

public class InitResult extends StatusResult
{
    public int quickReg;
    public String noticeInfo;

    public static InitResult parseJson(String jsonString)
    {
        InitResult result = parse(new InitResult(), jsonString);
        if (result != null)
        {
            // A missing quickReg reads as 0, and a missing noticeInfo as an empty string.
            result.quickReg = result.json.optInt("quickReg");
            result.noticeInfo = result.json.optString("noticeInfo");
        }
        return result;
    }
}
