/*
 * Bind and unbind responses use the base status fields unchanged, typed as BindResult.
 */
package com.ld.sdk.account.api.result;

public class BindResult extends StatusResult
{
    public static BindResult parse(String jsonString)
    {
        return parse(new BindResult(), jsonString);
    }
}
