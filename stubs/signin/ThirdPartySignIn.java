package signin;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the QQ and WeChat sign-in SDKs, not the real ones: the user always agrees, and the
 * token names this device and the platform, so the same device signs in to the same account.
 */
public class ThirdPartySignIn {
    /**
     * Returns at once, unlike the real QQ and WeChat SDKs, which answer through a callback.
     */
    public static String signIn(Context context, String platform) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return platform + "_" + (device != null ? device : context.getPackageName());
    }
}
