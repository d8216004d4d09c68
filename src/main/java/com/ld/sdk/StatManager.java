/*
 * Singleton that reports login and registration events to Baidu Mobstat through StatService. init
 * must run first: recordLogin returns silently until the initialized flag is set, and init builds
 * the channelInfo map attached to every event. Each recordLogin call sends one outcome event, plus
 * a second event that buckets the elapsed time when a request time is given.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobstat.StatService;

import java.util.HashMap;
import java.util.Map;

public class StatManager {
    private boolean initialized;
    private static volatile StatManager instance = null;

    private Map<String, String> channelInfo = new HashMap<String, String>();

    /**
     * Double-checked locking. The volatile field lets a thread that sees a non-null instance also
     * see it fully constructed, and the lock is taken only on the first calls.
     */
    public static StatManager getInstance() {
        if (instance == null) {
            synchronized (StatManager.class) {
                if (instance == null) {
                    instance = new StatManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String channel) {
        StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        // The flag is set before the remaining setup calls, so recordLogin starts reporting even
        // if a later step in init throws.
        initialized = true;
        StatService.setOn(context, StatService.JAVA_EXCEPTION_LOG);
        StatService.enableDeviceMac(context, true);
        StatService.setAppChannel(context, channel, true);
        try {
            // The channel label is read from the app label's resource id. If that lookup throws
            // (for example when labelRes is 0 and getString fails), the controller's channel name
            // is stored instead.
            int stId = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            channelInfo.put("渠道", context.getResources().getString(stId));
        } catch (Exception e) {
            channelInfo.put("渠道", SdkController.getInstance().getChannelName());
            e.printStackTrace();
        }
    }

    public void recordLogin(Activity activity, int loginType, String resultStr, long requestTime) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!initialized) {
            return;
        }
        String loginTypeName = "未知";
        // Types 1 to 8 get fixed labels; any other value keeps the default label.
        switch (loginType) {
            case 1:
                loginTypeName = "账号自动登录";
                break;
            case 2:
                loginTypeName = "第三方自动登录";
                break;
            case 3:
                loginTypeName = "账号登录";
                break;
            case 4:
                loginTypeName = "手机登录";
                break;
            case 5:
                loginTypeName = "QQ登录";
                break;
            case 6:
                loginTypeName = "微信登录";
                break;
            case 7:
                loginTypeName = "手机注册";
                break;
            case 8:
                loginTypeName = "账号注册";
                break;
        }
        // Types up to 4, including zero and negatives, go to "sdk_on_login" and higher types to
        // "sdk_on_reg". For example, type 6 with result "ok" sends "微信登录_ok" under "sdk_on_reg".
        StatService.onEvent(activity, loginType <= 4 ? "sdk_on_login" : "sdk_on_reg", loginTypeName + "_" + resultStr, 1, channelInfo);
        // A requestTime of 0 means no timing was taken, so only the outcome event is sent.
        if (requestTime != 0) {
            StatService.onEvent(activity, loginType <= 4 ? "sdk_on_login" : "sdk_on_reg", loginTypeName + "_" + getResponseTime(requestTime), 1, channelInfo);
        }
    }

    private String getResponseTime(long requestTime) {
        // Elapsed milliseconds since the request, compared with strict thresholds. For example,
        // 7000 falls in the 6-second bucket, and exactly 3000 counts as a normal return.
        long diff = System.currentTimeMillis() - requestTime;
        if (diff > 10000) {
            return "超10秒返回";
        } else if (diff > 6000) {
            return "超6秒返回";
        } else if (diff > 3000) {
            return "超3秒返回";
        }
        return "正常返回";
    }

}
