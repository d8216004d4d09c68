/*
 * Carries only the local path of the file to upload; the final field keeps it fixed after
 * construction.
 */
package com.ld.sdk.account.imagecompress.oss.model;

/**
 * 一次图片上传，报告进度时交给OSSProgressCallback
 */
public class PutObjectRequest
{
    public final String uploadFilePath;

    public PutObjectRequest(String uploadFilePath)
    {
        this.uploadFilePath = uploadFilePath;
    }
}
