/*
 * Keeps the saved accounts as a JSON array in one file. getUserList parses the whole file into
 * PublicUserInfo objects. syncSaveUserData and removeUser both rewrite the whole file through
 * save, which drops entries with a given username beyond a kept count. The file methods are
 * synchronized on the single instance. autoLoadUser reads SessionStore rather than this file.
 */
package com.ld.sdk.account.api;

import android.content.Context;

import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.storage.SessionStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地账号文件：ConfigManager的rootDir下的newAccountFile，JSON数组，最近登录的在前
 */
public class AccountFileSystem
{
    private static final AccountFileSystem instance = new AccountFileSystem();

    public static AccountFileSystem getInstance()
    {
        return instance;
    }

    private File getFile(Context context)
    {
        ConfigManager config = ConfigManager.getInstance();
        return new File(config.getRootDir(context), config.getNewAccountFile());
    }

    /**
     * 保存会话，同名账号移到最前
     */
    public synchronized void syncSaveUserData(Context context, Session session)
    {
        PublicUserInfo user = new PublicUserInfo();
        user.username = session.userName;
        user.password = session.password;
        user.login_info = session.loginInfo;
        user.login_way = session.loginWay;
        user.auto_login = session.autoLogin;
        List<PublicUserInfo> users = getUserList(context);
        // The new entry goes first, and save then keeps only the first entry with this username.
        // Saving "a" over [b, a] therefore writes [a, b].
        users.add(0, user);
        save(context, users, user.username, 1);
    }

    /**
     * 删除保存的账号
     */
    public synchronized void removeUser(Context context, String username)
    {
        // keep 0 drops every entry with that username; a name not in the list rewrites the file
        // with the same entries.
        save(context, getUserList(context), username, 0);
    }

    /**
     * 写入账号文件，username只保留前keep个
     */
    private void save(Context context, List<PublicUserInfo> users, String username, int keep)
    {
        JSONArray array = new JSONArray();
        try
        {
            for (PublicUserInfo user : users)
            {
                // keep counts down only on matching names because of the short-circuit. With keep
                // 1, the first match sees 1 and is written (keep becomes 0), and later matches see
                // 0 and are skipped.
                if (user.username.equals(username) && keep-- <= 0)
                {
                    continue;
                }
                array.put(new JSONObject().put("username", user.username).put("password", user.password)
                        .put("login_info", user.login_info).put("login_way", user.login_way)
                        .put("auto_login", user.auto_login));
            }
            File file = getFile(context);
            // Creates missing parent directories; the stream then overwrites the file rather than
            // appending to it.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(array.toString().getBytes("UTF-8"));
            out.close();
        }
        catch (Exception e)
        {
            // Any JSON or I/O failure is only printed, and the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * 最近登录的账号开启了自动登录时返回它的会话
     */
    public Session autoLoadUser(Context context)
    {
        Session[] sessions = SessionStore.getStore(context).getSessions();
        // Only the most recent session counts; an older one with auto-login set is never chosen.
        return sessions.length > 0 && sessions[0].autoLogin == 1 ? sessions[0] : null;
    }

    public synchronized List<PublicUserInfo> getUserList(Context context)
    {
        List<PublicUserInfo> users = new ArrayList<>();
        try
        {
            File file = getFile(context);
            // A missing file reads as an empty array, so the result is an empty list.
            JSONArray array = new JSONArray(file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "[]");
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject json = array.getJSONObject(i);
                PublicUserInfo user = new PublicUserInfo();
                // username is required, and getString throws if it is absent. The other fields
                // fall back to null or 0.
                user.username = json.getString("username");
                user.password = json.optString("password", null);
                user.login_info = json.optString("login_info", null);
                user.login_way = json.optInt("login_way");
                user.auto_login = json.optInt("auto_login");
                users.add(user);
            }
        }
        catch (Exception e)
        {
            // On any error the entries parsed so far are returned, so one bad entry cuts the list
            // off at that point.
            e.printStackTrace();
        }
        return users;
    }
}
