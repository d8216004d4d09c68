/*
 * Looks up a package's channel in the sp.bin properties file under ConfigManager's root directory.
 * It returns null when the file is missing or unreadable, or when the file has no entry for the
 * package.
 */
package com.ld.sdk.account.utils;

import android.content.Context;

import com.ld.sdk.account.api.ConfigManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取rootDir下的sp.bin，每行"包名=渠道ID-子渠道ID"
 */
public class SpChannelUtil
{
    public static String getSpChannel(Context context, String packageName)
    {
        File file = new File(ConfigManager.getInstance().getRootDir(context), "sp.bin");
        // try-with-resources closes the stream on every path, including a failed load.
        try (InputStream in = new FileInputStream(file))
        {
            Properties properties = new Properties();
            properties.load(in);
            // A package with no line gives null, the same as a read error.
            return properties.getProperty(packageName);
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
