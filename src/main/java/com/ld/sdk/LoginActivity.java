/*
 * Hosts the login flow as a stack of screen views, with only the top screen set as the content
 * view. onCreate picks the first screen from the launch type and from whether a saved session has
 * auto-login on. After that, every screen reports clicks here. onClick dispatches on the clicked
 * view's integer tag to push, replace or pop screens, or to call the top screen's own action. It
 * can also start a QQ or WeChat sign-in, whose token is handed to SdkController.loginWithAccount.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.api.ConfigManager;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.stackview.AccountLoginView;
import com.ld.sdk.account.ui.stackview.AutoLoginView;
import com.ld.sdk.account.ui.stackview.BaseStackView;
import com.ld.sdk.account.ui.stackview.PhoneVerifyView;
import com.ld.sdk.account.ui.stackview.RegisterAccountView;

import java.util.Stack;

import signin.ThirdPartySignIn;

/**
 * Hosts the login screens on a stack and acts on the tags of the views they give it; launch type
 * 41 opens the reset-password screen and 42 the bind-phone screen.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * Screens pushed by show; only the top one's rootView is on screen, and tag 11 pops back to
     * the one below.
     */
    private final Stack<BaseStackView> stack = new Stack<>();
    /**
     * The launch type, 0 when the intent has none; type 0 also decides whether back from the last
     * screen falls back to the login screen.
     */
    private int type;

    public static void launch(Activity activity, int type) {
        activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("type", type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        if (type == 41 || type == 42) {
            // The boolean is true only for 41, so type 42 builds the same view with false.
            show(new PhoneVerifyView(this, this, type == 41));
        } else if (AccountFileSystem.getInstance().autoLoadUser(this) != null) {
            show(new AutoLoginView(this, this));
        } else {
            show(new AccountLoginView(this, this));
        }
    }

    /**
     * Pushes the screen and replaces the whole content view; the earlier screen stays on the stack
     * so back can show it again.
     */
    private void show(BaseStackView view) {
        stack.push(view);
        setContentView(view.rootView);
    }

    /**
     * Empties the stack first, so back from the new screen finds nothing to pop.
     */
    private void replace(BaseStackView view) {
        stack.clear();
        show(view);
    }

    @Override
    public void onClick(View v) {
        BaseStackView top = stack.isEmpty() ? null : stack.peek();
        // The tag must be an Integer, unboxed here; tags with no case are ignored. Cases 1, 3, 5
        // and 10 cast the top screen to one screen type, so those tags may only arrive while that
        // screen is on top.
        switch ((int) v.getTag()) {
            case 1:
                ((AutoLoginView) top).cancelAutoLogin();
                replace(new AccountLoginView(this, this));
                break;
            case 3:
                ((AccountLoginView) top).togglePopup(this);
                break;
            case 4:
                show(new PhoneVerifyView(this, this, true));
                break;
            case 5:
                ((AccountLoginView) top).login(this);
                break;
            case 8:
                replace(new AccountLoginView(this, this));
                break;
            case 10:
                ((RegisterAccountView) top).register(this);
                break;
            case 11:
                // The auto-login screen falls back to the login screen; the last other screen closes.
                if (stack.size() > 1) {
                    // With two or more screens, for example login then register, the register
                    // screen is dropped and the login screen is shown again.
                    stack.pop();
                    setContentView(stack.peek().rootView);
                } else if (type == 0 && !(top instanceof AccountLoginView)) {
                    replace(new AccountLoginView(this, this));
                } else {
                    finish();
                }
                break;
            case 33:
                // The agreement page address is the configured host URL with "agreement" appended
                // directly, with no separator added.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ConfigManager.getInstance().getHostUrl() + "agreement")));
                break;
            case 100:
                StatManager.getInstance().recordLogin(this, 6, "发起请求", 0L);
                // WeChat is login way 4 and QQ is 3. Each first records a stat event (6 and 5),
                // then passes the token that signIn returns straight to the login.
                loginWithThirdParty(4, ThirdPartySignIn.signIn(this, "wechat"));
                break;
            case 102:
                StatManager.getInstance().recordLogin(this, 5, "发起请求", 0L);
                loginWithThirdParty(3, ThirdPartySignIn.signIn(this, "qq"));
                break;
            case 103:
                Session session = AccountFileSystem.getInstance().autoLoadUser(this);
                // Logs in again with the saved session's own loginWay and loginInfo instead of
                // starting a new sign-in.
                loginWithThirdParty(session.loginWay, session.loginInfo);
                break;
            case 105:
                show(new RegisterAccountView(this, this));
                break;
        }
    }

    /**
     * loginWay 3 is QQ and 4 WeChat; the token from the sign-in SDK is the login info.
     */
    private void loginWithThirdParty(int loginWay, String token) {
        AccountInfo info = new AccountInfo();
        // The display name depends on loginWay alone: any way other than 3, including one passed
        // in via tag 103, gets the WeChat name.
        info.userName = loginWay == 3 ? "QQ账号登录" : "微信账号登录";
        info.loginWay = loginWay;
        info.loginInfo = token;
        SdkController.getInstance().loginWithAccount(info);
    }
}
