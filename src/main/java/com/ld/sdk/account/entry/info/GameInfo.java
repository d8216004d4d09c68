/*
 * All five values are held as strings, the role level included.
 */
package com.ld.sdk.account.entry.info;

/**
 * 游戏角色数据
 */
public class GameInfo
{
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
}
