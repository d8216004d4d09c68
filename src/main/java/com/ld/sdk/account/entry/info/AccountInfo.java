/*
 * Request fields for account operations; each callback reads only the ones it needs, such as
 * nickName, or realName and card.
 */
package com.ld.sdk.account.entry.info;

/**
 * 账号请求信息，由界面填写后交给AccountManager
 */
public class AccountInfo
{
    public String userName;
    public String password;
    public String confirmNewPwd;
    public String oldPassword;
    public String phone;
    public String verifyCode;
    public String nickName;
    public String realName;
    public String card;
    public String loginInfo;
    // 1 账号密码，2 手机验证码，3 QQ，4 微信；手动输入时为0
    public int loginWay;
}
