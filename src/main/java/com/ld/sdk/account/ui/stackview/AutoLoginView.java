/*
 * Auto-login screen: it shows the saved user's name with a loading animation and logs in with the
 * saved session after a delay. startAutoLogin loads the session from AccountFileSystem and posts
 * AutoLoginTask 1500 ms later. The stopped flag, set by cancelAutoLogin or goBack, makes
 * performLogin do nothing. Login ways 3 and 4 go to the caller's click listener through a
 * synthetic click, and every other way goes through SdkController.login. With no usable session it
 * shows a toast, and goBack logs out and sends tag 11 to the click listener.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.SdkController;
import com.ld.sdk.StatManager;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.common.util.EventReporter;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * 自登登陆界面
 */
public class AutoLoginView extends BaseStackView {

    /*是否停止自动登陆*/
    private boolean stopped;

    /*当前登陆会话*/
    private Session savedSession;

    /*延迟执行自动登录*/
    private Runnable loginRunnable;

    /*登陆帐户*/
    private TextView usernameView;

    /*登陆活动窗口*/
    Activity activity;

    /*是否第三方登录*/
    boolean isThirdPartyLogin;

    /*请求开始时间*/
    long startTime;

    /*登陆结果回调监听*/
    private LoginListener loginListener = new AutoLoginCallback(this);
    /**
     * Receives the change-account tag 1 and the synthetic clicks with tags 103 and 11.
     */
    View.OnClickListener clickListener;
    Activity context;

    public AutoLoginView(Activity activity, View.OnClickListener clickListener) {
        super(activity, "ld_login_complete");
        this.clickListener = clickListener;
        this.context = activity;
        initViews(activity, clickListener);
        // stopped is still false at this point, so construction always starts a new attempt.
        startAutoLogin(this.stopped);
    }

    public void startAutoLogin(boolean isStopped) {
        this.stopped = isStopped;
        EventReporter.report(1001, 1);
        this.savedSession = AccountFileSystem.getInstance().autoLoadUser(this.context);
        // Both the session and its userName must be present; otherwise nothing is scheduled.
        if (this.savedSession != null && this.savedSession.userName != null) {
            this.usernameView.setText(this.savedSession.userName);
            this.loginRunnable = new AutoLoginTask(this);
            // The 1500 ms delay gives cancelAutoLogin time to remove the task before any request
            // is sent.
            this.rootView.postDelayed(this.loginRunnable, 1500);
        } else {
            LdToastUitl.ToastMessage(this.context, "自动登录出现错误，请手动登录");
            goBack();
        }
    }

    private void initViews(Activity activity, View.OnClickListener clickListener) {
        this.activity = activity;
        this.usernameView = (TextView) rootView.findViewById(ResourceUtil.getResId(activity, "id", "login_account_username"));
        ImageView loadingImage = (ImageView) rootView.findViewById(ResourceUtil.getResId(activity, "id", "loading_img"));
        // Assumes the layout gives loading_img an AnimationDrawable; the cast fails otherwise.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
        animationDrawable.start();

        TextView changeAccountView = (TextView) rootView.findViewById(ResourceUtil.getResId(activity, "id", "login_change_account"));
        changeAccountView.setTag(1);
        changeAccountView.setOnClickListener(clickListener);
    }

    /**
     * 执行自动登录
     */
    public void performLogin() {
        // A stop set after the task was queued still prevents the request.
        if (!this.stopped) {
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.userName = this.savedSession.userName;
            accountInfo.password = this.savedSession.password;
            accountInfo.loginWay = this.savedSession.loginWay;
            accountInfo.loginInfo = this.savedSession.loginInfo;
            // Ways 3 and 4 pick value 2 for recordLogin and the click-listener path below; every
            // other way picks 1 and SdkController.login.
            this.isThirdPartyLogin = savedSession.loginWay == 3 || savedSession.loginWay == 4;
            this.startTime = System.currentTimeMillis();
            StatManager.getInstance().recordLogin(activity, this.isThirdPartyLogin ? 2 : 1, "发起请求", 0L);

            if (this.isThirdPartyLogin) {
                // The throwaway view exists only to deliver tag 103 to the shared listener;
                // loginListener is then registered so that path's result reaches
                // AutoLoginCallback.
                final View fakeView = new View(this.activity);
                fakeView.setTag(103);
                fakeView.setOnClickListener(clickListener);
                fakeView.performClick();
                SdkController.getInstance().setLoginListener(loginListener);
            } else {
                SdkController.getInstance().login(this.context, accountInfo, loginListener);
            }

        }
    }

    public void goBack() {
        stopped = true;
        // Clears isLogin on the stored session when one loads; the object returned by the second
        // autoLoadUser call is the one changed.
        if(AccountFileSystem.getInstance().autoLoadUser(this.context)!=null) {
            AccountFileSystem.getInstance().autoLoadUser(this.context).isLogin = false;
        }

        SdkController.getInstance().logout();
        final View fakeView = new View(this.context);
        fakeView.setTag(11);
        fakeView.setOnClickListener(clickListener);
        fakeView.performClick();
    }

    public void cancelAutoLogin() {
        this.stopped = true;
        // Setting stopped as well as removing the task makes performLogin do nothing even if the
        // task was already dequeued.
        rootView.removeCallbacks(loginRunnable);
    }
}
