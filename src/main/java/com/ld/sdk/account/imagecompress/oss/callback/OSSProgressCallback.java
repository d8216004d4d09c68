/*
 * Progress hook that receives the request along with the current and total sizes.
 */
package com.ld.sdk.account.imagecompress.oss.callback;

/**
 * 上传进度
 */
public interface OSSProgressCallback<T>
{
    void onProgress(T request, long currentSize, long totalSize);
}
