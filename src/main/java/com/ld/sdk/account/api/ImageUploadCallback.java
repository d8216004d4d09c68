/*
 * Holds the state of one upload batch: the file paths, the URLs gathered so far, and the request
 * and size of the file in flight. Each server reply adds one URL and, while there are fewer URLs
 * than paths, asks ImageUploader for the next file, so files go one at a time in list order.
 * ImageUploader sets exactly one of listener and listListener; single uploads report the first
 * URL, list uploads the whole list.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.StatusResult;
import com.ld.sdk.account.imagecompress.oss.callback.OSSProgressCallback;
import com.ld.sdk.account.imagecompress.oss.model.PutObjectRequest;
import com.ld.sdk.account.listener.UploadImageListListener;
import com.ld.sdk.account.listener.UploadImageListener;

import java.util.ArrayList;
import java.util.List;

// 逐张上传图片，全部完成后回调地址
class ImageUploadCallback implements ResponseCallback
{
    final ImageUploader uploader;
    final List<String> paths;
    final int type;
    final OSSProgressCallback<PutObjectRequest> progress;
    final UploadImageListener listener;
    final UploadImageListListener listListener;
    /**
     * Its size is also the index of the next path to upload.
     */
    final List<String> urls = new ArrayList<>();
    /**
     * Set by ImageUploader.upload for the current file and reused in the completion progress
     * report.
     */
    PutObjectRequest request;
    long size;

    ImageUploadCallback(ImageUploader uploader, List<String> paths, int type,
            OSSProgressCallback<PutObjectRequest> progress, UploadImageListener listener,
            UploadImageListListener listListener)
    {
        this.uploader = uploader;
        this.paths = paths;
        this.type = type;
        this.progress = progress;
        this.listener = listener;
        this.listListener = listListener;
    }

    @Override
    public void onResponse(String content)
    {
        StatusResult result = StatusResult.parse(content);
        if (result == null || result.status != 1)
        {
            // No reply gives 1002, a rejected one 1001; the batch stops at the first failure and
            // the URLs already gathered are not reported.
            int code = result == null ? 1002 : 1001;
            if (listener != null)
            {
                listener.callback(code, null);
            }
            else
            {
                listListener.callback(code, null);
            }
            return;
        }
        if (progress != null)
        {
            // A finished file is reported as fully sent, current bytes equal to its size.
            progress.onProgress(request, size, size);
        }
        urls.add(result.json.optString("url"));
        // Example: with three paths, the replies for files one and two trigger the next upload;
        // the third makes urls.size() equal 3 and ends the batch.
        if (urls.size() < paths.size())
        {
            uploader.upload(this);
        }
        else if (listener != null)
        {
            listener.callback(1000, urls.get(0));
        }
        else
        {
            listListener.callback(1000, urls);
        }
    }
}
