/*
 * A result code plus the URLs from a multi-image upload.
 */
package com.ld.sdk.account.listener;

import java.util.List;

public interface UploadImageListListener
{
    void callback(int code, List<String> urls);
}
