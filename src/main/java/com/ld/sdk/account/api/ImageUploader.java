/*
 * Sends images to the account server one file at a time. Each public method wraps the paths and
 * listeners in an ImageUploadCallback; upload reads the next file, Base64-encodes it and posts it
 * through ApiClient with that callback, which calls upload again until all files are done. init
 * must run first, since the context and session id it stores are read on every upload.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.util.Base64;

import com.ld.sdk.account.imagecompress.oss.callback.OSSProgressCallback;
import com.ld.sdk.account.imagecompress.oss.model.PutObjectRequest;
import com.ld.sdk.account.listener.UploadImageListListener;
import com.ld.sdk.account.listener.UploadImageListener;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * 把图片上传到账号服务器，返回保存后的图片地址；登录成功后由AccountManager初始化
 */
public class ImageUploader
{
    private static final ImageUploader instance = new ImageUploader();
    Context context;
    String sessionId;

    public static ImageUploader getInstance()
    {
        return instance;
    }

    public void init(Context context, String sessionId)
    {
        this.context = context;
        this.sessionId = sessionId;
    }

    public void uploadImage(String path, int type, OSSProgressCallback<PutObjectRequest> callback,
            UploadImageListener listener)
    {
        // A single path becomes a one-element batch, reported through UploadImageListener with
        // that one URL.
        upload(new ImageUploadCallback(this, Collections.singletonList(path), type, callback, listener, null));
    }

    public void uploadImage(String path, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener)
    {
        // Type 0 is sent when no type is given.
        uploadImage(path, 0, callback, listener);
    }

    public void uploadImageList(List<String> paths, int type, OSSProgressCallback<PutObjectRequest> callback,
            UploadImageListListener listener)
    {
        // paths must not be empty: upload reads element 0 outside its try block, so an empty list
        // throws to the caller.
        upload(new ImageUploadCallback(this, paths, type, callback, null, listener));
    }

    /**
     * 上传下一张还没上传的图片，读不到文件时按网络失败处理
     */
    void upload(ImageUploadCallback cb)
    {
        // The number of URLs collected so far picks the path: after two successes the third path
        // is read.
        String path = cb.paths.get(cb.urls.size());
        cb.request = new PutObjectRequest(path);
        try
        {
            byte[] data = Files.readAllBytes(new File(path).toPath());
            // The size is kept for the progress reports here and in ImageUploadCallback.
            cb.size = data.length;
            if (cb.progress != null)
            {
                // Progress starts at zero of the file size before the request is sent.
                cb.progress.onProgress(cb.request, 0, cb.size);
            }
            // NO_WRAP keeps the Base64 text free of line breaks before it is URL-encoded into the
            // form.
            ApiClient.of(context).uploadImage(sessionId, cb.type, Base64.encodeToString(data, Base64.NO_WRAP), cb);
        }
        catch (Exception e)
        {
            // A read failure is handled as if no reply came, giving code 1002 and ending the
            // batch; it runs on the thread that called upload, not through HttpTask.
            cb.onResponse(null);
        }
    }
}
