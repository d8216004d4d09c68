/*
 * Configuration passed at initialization: the app secret, service addresses, and local directory
 * and file names.
 */
package com.ld.sdk.account.entry.info;

/**
 * 初始化信息，hostUrl为账号服务器地址
 */
public class InitInfo
{
    public String appSecret;
    public String hostUrl;
    public String welfareUrl;
    public String syncUrl;
    public String rootDir;
    public String channelFile;
    public String newAccountFile;
}
