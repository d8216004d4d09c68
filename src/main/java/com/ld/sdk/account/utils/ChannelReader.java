/*
 * Returns the trimmed UTF-8 content of the channel file that ConfigManager names under its root
 * directory. It returns null when no name is configured or reading fails.
 */
package com.ld.sdk.account.utils;

import android.content.Context;

import com.ld.sdk.account.api.ConfigManager;

import java.io.File;
import java.nio.file.Files;

/**
 * 读取ConfigManager指定的渠道文件，内容为"渠道ID-子渠道ID"
 */
public class ChannelReader
{
    public static String readChannel(Context context)
    {
        String name = ConfigManager.getInstance().getChannelFile();
        // Without a configured name there is no channel, and the disk is not touched.
        if (name == null)
        {
            return null;
        }
        try
        {
            File file = new File(ConfigManager.getInstance().getRootDir(context), name);
            // trim drops surrounding whitespace, so a file holding "A-B\n" yields "A-B".
            return new String(Files.readAllBytes(file.toPath()), "UTF-8").trim();
        }
        catch (Exception e)
        {
            // A missing file, an unreadable file or any other exception gives null, the same as no
            // configuration.
            return null;
        }
    }
}
