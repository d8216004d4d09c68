/*
 * The snake-case fields are what SessionStore copies into Session objects.
 */
package com.ld.sdk.account.entry.info;

/**
 * 本地保存的账号，字段名即账号文件中的字段名
 */
public class PublicUserInfo
{
    public String username;
    public String password;
    public String login_info;
    public int login_way;
    public int auto_login;
}
