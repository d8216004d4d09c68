/*
 * The single shared entry point the game calls. init sets up AccountManager, stats and the image
 * loader, and keeps the application context. showLogin records the game's listener and opens
 * LoginActivity. Every login request gets the same relay, which sends logouts (code 2) to the
 * game's listener and any other result to the login screen's listener. Most other methods forward
 * to AccountManager. init must run before any method that reads the stored context, such as
 * loginByPhone, loginWithAccount or the agreement preference.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.ld.sdk.account.api.AccountManager;
import com.ld.sdk.account.api.VerifyDesc;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.AccountListener;
import com.ld.sdk.account.listener.GameTaskListener;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.listener.VipInfoListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 游戏调用的入口：初始化、登录界面、用户中心、退出登录
 */
public class SdkController {
    /**
     * Created lazily; getInstance is synchronized, so two first callers still share one instance.
     */
    private static SdkController instance;
    /* 本次注册成功的账号 */
    public List<String> userNames;
    /* 登录界面的结果监听，登录结果在返回时交给它 */
    LoginListener loginListener;
    /* 游戏的登录监听 */
    LoginListener gameListener;
    /**
     * One relay serves every login and reads loginListener and gameListener only when a result
     * arrives. Changing loginListener between a request and its result therefore redirects that
     * result.
     */
    private final LoginListener relay = new LoginRelayCallback(this);
    private Context context;

    public static synchronized SdkController getInstance() {
        if (instance == null) {
            instance = new SdkController();
        }
        return instance;
    }

    public void init(Activity activity, InitInfo info, RequestListener listener) {
        // Keeps the application context rather than the calling activity, so the singleton holds
        // no reference to that activity.
        context = activity.getApplicationContext();
        AccountManager.getInstance().init(context, info, listener);
        // Stats are started only when AccountManager reports Baidu as not closed.
        if (!AccountManager.getInstance().isBaiduClosed()) {
            StatManager.getInstance().init(activity, getChannelName());
        }
        // ImageLoader is process-wide, so a repeated init call skips configuring it again.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    /**
     * 打开登录界面，游戏的监听收到登录成功、退出登录和切换账号
     */
    public void showLogin(Activity activity, LoginListener listener) {
        // Replaces any earlier game listener; type 0 opens the normal login flow rather than the
        // phone screens.
        gameListener = listener;
        LoginActivity.launch(activity, 0);
    }

    public void showUserCenter(Activity activity) {
        // The panel object is not stored; nothing here keeps a reference to it.
        new UserCenterPopupWindow(activity, false, UserCenterPopupWindow.OPERATE_JUMP_ACCOUNT_PAGE);
    }

    public String getChannelName() {
        // For example, channel "1" and sun channel "1" give "1_1".
        return AccountManager.getInstance().getChannelId() + "_" + AccountManager.getInstance().getSunChannelId();
    }

    public Session getSession() {
        return AccountManager.getInstance().getSession();
    }

    public boolean isLoggedIn() {
        return AccountManager.getInstance().isLoggedIn();
    }

    public void login(Activity activity, AccountInfo info, LoginListener listener) {
        loginListener = listener;
        // Here the notice toast uses the caller's activity, while loginByPhone and
        // loginWithAccount use the context kept by init.
        AccountManager.getInstance().login(info, relay, new LoginNoticeCallback(activity));
    }

    public void loginByPhone(AccountInfo info, LoginListener listener) {
        loginListener = listener;
        AccountManager.getInstance().login(info, relay, new LoginNoticeCallback(context));
    }

    /**
     * 用第三方或刚注册的账号登录，结果交给当时登录界面的监听
     */
    public void loginWithAccount(AccountInfo info) {
        // Unlike login, this leaves loginListener unchanged, so the result goes to whichever
        // login-screen listener was set last, or nowhere if none was.
        AccountManager.getInstance().loginWithAccount(info, relay, new LoginNoticeCallback(context));
    }

    public void setLoginListener(LoginListener listener) {
        loginListener = listener;
    }

    public void requestVerifyCode(String phone, VerifyCodeType type, RequestListener listener) {
        AccountManager.getInstance().sendVerifyCode(phone, type, listener);
    }

    public void logout() {
        // Code 2 is the code the relay routes to the game's listener instead of the login
        // screen's.
        AccountManager.getInstance().logout(2);
    }

    public void register(Activity activity, AccountInfo info, RequestListener listener, int code, View.OnClickListener clickListener) {
        AccountManager.getInstance().register(info, new LoginResultListener(this, info, activity, listener, code, clickListener));
    }

    public boolean isAgreementAccepted() {
        // Reads false when the flag was never saved; the setter's apply writes asynchronously, but
        // later reads in this process already see the new value.
        return preferences().getBoolean("agreement_accepted", false);
    }

    public void setAgreementAccepted(boolean accepted) {
        preferences().edit().putBoolean("agreement_accepted", accepted).apply();
    }

    private SharedPreferences preferences() {
        // context is null until init has run.
        return context.getSharedPreferences("ld_sdk", Context.MODE_PRIVATE);
    }

    /**
     * 2 为退出登录，其他结果直接交给游戏的监听
     */
    public void notifyAccountAction(int code) {
        // Code 1000 reaches the game with the login-success text and the current session; any code
        // other than 1000 or 2 comes with the exit-game text.
        if (code == 2) {
            AccountManager.getInstance().logout(2);
        } else if (gameListener != null) {
            gameListener.callback(code, code == 1000 ? VerifyDesc.LOGIN_SUCCESS : "退出游戏", getSession());
        }
    }

    public void requestUserData(boolean isNeedReload, AccountListener listener) {
        AccountManager.getInstance().fetchAccountData(isNeedReload, listener);
    }

    public void requestMsg(MsgListener listener) {
        AccountManager.getInstance().getMessages(listener);
    }

    public void requestVipInfo(VipInfoListener listener) {
        AccountManager.getInstance().getVipInfo(listener);
    }

    public void requestGameTasks(GameTaskListener listener) {
        AccountManager.getInstance().getGameTasks(listener);
    }
}
