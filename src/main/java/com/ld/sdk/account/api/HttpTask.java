/*
 * Runs twice per request: first on a worker thread, where it posts the form and stores the reply
 * text, then, reposted to the main looper, where it hands that text to the callback. The done flag
 * tells the two runs apart, so one task object serves exactly one request and must not be reused.
 */
package com.ld.sdk.account.api;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在工作线程POST表单，再回到主线程把返回内容交给回调
 */
class HttpTask implements Runnable
{
    /**
     * Bound to the main looper, so every callback runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    final String url;
    final String form;
    final ResponseCallback callback;
    private boolean done;
    private String response;

    HttpTask(String url, String form, ResponseCallback callback)
    {
        this.url = url;
        this.form = form;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // Second run, on the main thread: deliver the stored reply; a null callback means nobody
        // waits for the result.
        if (done)
        {
            if (callback != null)
            {
                callback.onResponse(response);
            }
            return;
        }
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Up to 5 s to connect and 10 s per read before the request ends as a failure.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            // Enabling output makes HttpURLConnection send the request as a POST with the form as
            // body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            // getInputStream throws on HTTP error statuses, so those also end as a null response.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; )
            {
                body.write(buffer, 0, n);
            }
            in.close();
            response = body.toString("UTF-8");
        }
        catch (Exception e)
        {
            // Any failure yields null, which the callbacks map to their network-error code.
            response = null;
        }
        // done is set before posting so the main-thread run delivers the reply instead of sending
        // the request again.
        done = true;
        mainHandler.post(this);
    }
}
