/*
 * A result code plus the URL from a single image upload.
 */
package com.ld.sdk.account.listener;

public interface UploadImageListener
{
    void callback(int code, String url);
}
