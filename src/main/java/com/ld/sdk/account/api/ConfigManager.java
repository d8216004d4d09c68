/*
 * Holds process-wide settings written during initialization and read by ApiClient and the account
 * code: the server base URL, optional welfare and sync URLs, and the directory and names of the
 * account and channel files.
 */
package com.ld.sdk.account.api;

import android.content.Context;

/**
 * 初始化时写入的配置：服务器地址、账号文件与渠道文件的位置
 */
public class ConfigManager
{
    /**
     * Action names passed to ApiClient.requestGameTask, which appends them to the host URL.
     */
    public static final String GAME_TASK_LIST = "gameTaskList";
    public static final String GAME_TASK_SUBMIT = "gameTaskSubmit";

    private static final ConfigManager instance = new ConfigManager();

    private String rootDir;
    private String channelFile;
    /**
     * Default name, used until setNewAccountFile replaces it.
     */
    private String newAccountFile = "ld_accounts.json";
    private String hostUrl;
    private String welfareUrl;
    private String syncUrl;

    public static ConfigManager getInstance()
    {
        return instance;
    }

    /**
     * 账号文件与渠道文件所在目录，默认为应用的files目录
     */
    public String getRootDir(Context context)
    {
        // The fallback is chosen on each call, so a root dir set later takes effect on the next
        // read.
        return rootDir != null ? rootDir : context.getFilesDir().getPath();
    }

    public void setRootDir(String rootDir)
    {
        this.rootDir = rootDir;
    }

    public String getChannelFile()
    {
        return channelFile;
    }

    public void setChannelFile(String channelFile)
    {
        this.channelFile = channelFile;
    }

    public String getNewAccountFile()
    {
        return newAccountFile;
    }

    public void setNewAccountFile(String newAccountFile)
    {
        this.newAccountFile = newAccountFile;
    }

    public String getHostUrl()
    {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl)
    {
        // Adds a trailing slash when missing so action names can be appended directly: host/api
        // becomes host/api/, while host/api/ is kept. A null argument throws.
        this.hostUrl = hostUrl.endsWith("/") ? hostUrl : hostUrl + "/";
    }

    /**
     * VIP福利页地址，未配置时为服务器的vip页
     */
    public String getWelfareUrl()
    {
        // Derived from hostUrl when read, so with hostUrl host/ and no welfare URL set the result
        // is host/vip.
        return welfareUrl != null ? welfareUrl : hostUrl + "vip";
    }

    public void setWelfareUrl(String welfareUrl)
    {
        this.welfareUrl = welfareUrl;
    }

    public void setSyncUrl(String syncUrl)
    {
        this.syncUrl = syncUrl;
    }
}
