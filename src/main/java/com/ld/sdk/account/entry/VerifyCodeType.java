/*
 * Four values: phone login, bind phone, unbind phone and password reset.
 */
package com.ld.sdk.account.entry;

/**
 * 短信验证码用途
 */
public enum VerifyCodeType
{
    TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS,
    TYPE_USER_BIND_PHONE_VERIFY_SMS,
    TYPE_USER_UNBIND_PHONE_VERIFY_SMS,
    TYPE_USER_RESET_PASSWORD_VERIFY_SMS
}
