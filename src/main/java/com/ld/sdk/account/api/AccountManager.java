/*
 * Singleton front for the account backend. init reads game and channel IDs from manifest
 * meta-data, then from a channel file, then from an sp.bin channel value, with later sources
 * overriding the channel pair, and sends them with the app secret through ApiClient, whose
 * InitResponseCallback stores initResult. Login, register, reset and update calls pass through
 * init again with a callback object that carries the request forward, while other calls check
 * isInitialized/isLoggedIn or loginUserId and call ApiClient with the current session's sessionId
 * and sign. processLoginResult builds and persists the Session, sets loginUserId and starts login
 * reporting, session refresh and ImageUploader setup. The callback classes in this package read
 * and write the package-private fields.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ld.sdk.account.api.result.ActionResult;
import com.ld.sdk.account.api.result.BindResult;
import com.ld.sdk.account.api.result.InitResult;
import com.ld.sdk.account.api.result.LoginResult;
import com.ld.sdk.account.api.result.StatusResult;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.entry.account.GiftBagItem;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.imagecompress.oss.callback.OSSProgressCallback;
import com.ld.sdk.account.imagecompress.oss.model.PutObjectRequest;
import com.ld.sdk.account.listener.AccountListener;
import com.ld.sdk.account.listener.FastRegisterListener;
import com.ld.sdk.account.listener.GameTaskListener;
import com.ld.sdk.account.listener.LDQInfoListener;
import com.ld.sdk.account.listener.LdBitDetailsListener;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.MsgListener;
import com.ld.sdk.account.listener.NoticeListener;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.account.listener.UploadImageListListener;
import com.ld.sdk.account.listener.UploadImageListener;
import com.ld.sdk.account.listener.VipInfoListener;
import com.ld.sdk.account.storage.SessionStore;
import com.ld.sdk.account.utils.ChannelReader;
import com.ld.sdk.account.utils.HashUtil;
import com.ld.sdk.account.utils.Logger;
import com.ld.sdk.account.utils.SpChannelUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

/**
 * 用户账户管理类，此类所有方法都必须先执行init()方法
 */
public class AccountManager
{
    /**
     * Created lazily by the synchronized getInstance, so all callers share one manager and its
     * login state.
     */
    private static AccountManager instance;
    // 调用init后从Init返回值解析的结果
    InitResult initResult;
    // 当前登陆成功后会话
    Session session;
    // 从服务器获取的用户信息
    AccountData accountData;
    /**
     * Read only by containsId, which returns false while this is null; nothing in this class
     * assigns it.
     */
    List<String> idList;
    boolean ready = false;
    // 调用init的时候填写用户自己的APPSECRET
    private InitInfo initInfo;

    // 游戏及渠道信息
    private String gameId = "";
    private String channelId = "";
    private String sunChannelId = "";
    // 关闭百度开关
    private boolean baiduClosed;

    /**
     * Copied from initResult.quickReg by InitResponseCallback when init succeeds; it stays 0 until
     * then.
     */
    int quickReg;

    /**
     * Set on the first init call that passes the argument check; methods that reach
     * ApiClient.of(context) before that pass null.
     */
    Context context;
    /**
     * Message cache for getMessages; clearSession and logout null it so the next request fetches
     * again.
     */
    List<AccountMsgInfo> msgList;
    /**
     * The last login listener, kept so logout can notify it with the result type.
     */
    private LoginListener loginListener;

    // 登录成功后保存的用户标识
    private String loginUserId;

    /**
     * Synchronized so two threads racing on the first call cannot create two managers.
     */
    public static synchronized AccountManager getInstance()
    {
        if (instance == null)
        {
            instance = new AccountManager();
        }

        return instance;
    }

    /**
     * 返回user登录状态
     */
    public boolean isLoggedIn()
    {
        // Becomes true only in processLoginResult's success block; logout sets it back to false
        // but keeps the session object.
        return session != null && session.isLogin;
    }

    /**
     * 用户是否初始化
     */
    public boolean isInitialized()
    {
        // Status 1 is the success code InitResponseCallback also checks; a failed or missing init
        // leaves this false, so the next init call asks the server again.
        return initResult != null && initResult.status == 1;

    }

    /**
     * 返回游戏ID
     */
    public String getGameId()
    {
        return gameId;
    }

    /**
     * 返回渠道ID
     */
    public String getChannelId()
    {
        return channelId;
    }

    /**
     * 返回子渠道ID
     */
    public String getSunChannelId()
    {
        return sunChannelId;
    }

    /**
     * 获取调用init后服务器返回结果
     */
    public InitResult getInitResult()
    {
        return initResult;
    }

    /**
     * 返回百度开关(是否关闭百度)
     */
    public boolean isBaiduClosed()
    {
        return baiduClosed;
    }

    /**
     * 获取quickReg
     */
    public int getQuickReg()
    {
        return quickReg;
    }

    /**
     * 获取已登录的会话，没有时返回本地保存的第一个会话
     */
    public Session getSession()
    {
        // Falls back to the first stored session, so a stored account is available before login;
        // returns null when the store is empty or returns null.
        if (session != null)
        {
            return session;
        }
        else
        {
            Session[] sessions = SessionStore.getStore(context).getSessions();
            if (sessions == null || sessions.length < 1)
            {
                return null;
            }
            else
            {
                return sessions[0];
            }
        }
    }

    /**
     * 初始化
     *
     * @param context     应用程序上下文
     * @param info        初始化信息
     * @param cb          回调
     */
    public void init(Context context, InitInfo info, final RequestListener cb)
    {
        // Repeat calls answer 1000 at once, so the wrappers that route through init cost no
        // network round trip once init has succeeded.
        if (isInitialized())
        {
            cb.callback(1000, "初始化成功");
            return;
        }

        // A missing or empty app secret is rejected with 1004 before any state changes; wrappers
        // that pass the stored initInfo end here when init was never called, because initInfo is
        // then null.
        if (info == null || info.appSecret == null || info.appSecret.equals(""))
        {
            cb.callback(1004, "参数错误！");
            return;
        }

        this.initInfo = info;
        this.context = context;
        // Called with the new context before anything else reads the store; its return value is
        // not kept.
        SessionStore.getStore(context);
        applyConfig(info);

        // 获取游戏信息部分:判断Meta方式配置的游戏,渠道...
        try
        {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null)
            {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (appInfo != null)
                {
                    if (appInfo.metaData != null)
                    {
                        // Numeric meta-data is read with getInt, where -1 marks a missing key;
                        // LD_GAME_ID takes priority over GAME_ID.
                        int gi = appInfo.metaData.getInt("LD_GAME_ID", -1);
                        if (gi == -1)
                        {
                            gi = appInfo.metaData.getInt("GAME_ID", -1);
                        }

                        int ci = appInfo.metaData.getInt("CHANNEL_ID", -1);
                        int si = appInfo.metaData.getInt("SUN_CHANNEL_ID", -1);
                        // The numbers are used only when all three keys are numeric; otherwise all
                        // three are read again as strings, and Bundle.getString returns the
                        // default for a key stored as a number, so a mix such as numeric GAME_ID
                        // with string CHANNEL_ID leaves gameId empty and ends in error 2000.
                        if (gi != -1 && ci != -1 && si != -1)
                        {
                            gameId = String.valueOf(gi);
                            channelId = String.valueOf(ci);
                            sunChannelId = String.valueOf(si);
                        }
                        else
                        {
                            gameId = appInfo.metaData.getString("LD_GAME_ID", "");
                            if (gameId.equals(""))
                            {
                                gameId = appInfo.metaData.getString("GAME_ID", "");
                            }
                            channelId = appInfo.metaData.getString("CHANNEL_ID", "");
                            sunChannelId = appInfo.metaData.getString("SUN_CHANNEL_ID", "");
                        }

                        // Defaults to false when the key is absent.
                        baiduClosed = appInfo.metaData.getBoolean("LD_CLOSE_BAIDU", false);

                        // Checked only when metaData exists; with no metaData the IDs keep their
                        // earlier values, which are empty on first use, and init carries on.
                        if (gameId.equals("") || channelId.equals("") || sunChannelId.equals(""))
                        {
                            cb.callback(2000, "游戏渠道配置错误！");
                            return;
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any failure while reading package info, such as NameNotFoundException, ends init
            // with 2001 and no server call.
            e.printStackTrace();
            cb.callback(2001, "游戏渠道配置异常！");
            return;
        }

        // 读取渠道配置文件
        String channel = ChannelReader.readChannel(context);
        // A value of the form "a-b" overrides the channel pair from meta-data, for example
        // "12-34-5" gives channelId "12" and sunChannelId "34"; a value without a dash is ignored.
        if (channel != null && !channel.equals(""))
        {
            String[] cs = channel.split("-");
            if (cs.length >= 2)
            {
                channelId = cs[0];
                sunChannelId = cs[1];
            }
        }

        //获取sp.bin文件渠道信息
        String spChann = SpChannelUtil.getSpChannel(this.context,
                this.context.getPackageName());
        // Applied after the channel file, so an sp.bin value wins when both are present.
        if (spChann != null && !spChann.equals(""))
        {
            String[] spC = spChann.split("-");
            if (spC.length >= 2)
            {
                channelId = spC[0];
                sunChannelId = spC[1];
            }
        }

        Logger.d("AccountMgr", "gameId:" + gameId);
        Logger.d("AccountMgr", "channelId:" + channelId);
        Logger.d("AccountMgr", "sunChannelId:" + sunChannelId);

        // The reply arrives in InitResponseCallback, which sets initResult and then calls cb with
        // the outcome.
        ApiClient.of(context).init(gameId, channelId, sunChannelId,info.appSecret,

                new InitResponseCallback(this, cb));
    }

    /**
     * Copies only non-empty overrides into ConfigManager and leaves its current value wherever the
     * InitInfo field is null or empty.
     */
    private void applyConfig(InitInfo info)
    {
        if (info.rootDir != null && !"".equals(info.rootDir))
        {
            ConfigManager.getInstance().setRootDir(info.rootDir);
        }

        if (info.channelFile != null && !"".equals(info.channelFile))
        {
            ConfigManager.getInstance().setChannelFile(info.channelFile);
        }

        if (info.newAccountFile != null && !"".equals(info.newAccountFile))
        {
            ConfigManager.getInstance().setNewAccountFile(info.newAccountFile);
        }

        if (info.hostUrl != null && !"".equals(info.hostUrl))
        {
            ConfigManager.getInstance().setHostUrl(info.hostUrl);
        }

        if (info.welfareUrl != null && !"".equals(info.welfareUrl))
        {
            ConfigManager.getInstance().setWelfareUrl(info.welfareUrl);
        }

        if (info.syncUrl != null && !"".equals(info.syncUrl))
        {
            ConfigManager.getInstance().setSyncUrl(info.syncUrl);
        }
    }

    /**
     * 登录
     *
     * @param account 账户信息
     * @param cb      登录回调
     */
    public void login(AccountInfo account, final LoginListener cb, final NoticeListener listener)
    {
        // Both listeners are required; if either is null the call returns without any callback.
        if (cb == null || listener == null)
        {
            return;
        }

        // init acts as the gate: LoginCallback receives init's result code and carries the account
        // and both listeners on to the next step.
        init(context, initInfo, new LoginCallback(this, account, cb, listener));
    }

    /**
     * 登录，并记录登录回调
     *
     * @param account  账户信息
     * @param cb       登录回调
     * @param listener 公告监听
     */
    public void loginWithAccount(final AccountInfo account, final LoginListener cb, final NoticeListener listener)
    {
        if (cb == null || listener == null)
        {
            return;
        }

        // Recorded before the request, whereas login records the listener only once
        // processLoginResult runs.
        loginListener = cb;
        init(context, initInfo, new LoginWithAccountCallback(this, account, cb, listener));
    }

    /**
     * @param jsonString 登录接口返回的Json
     * @param account    用户登录信息
     * @param cb         登录回调
     * @param listener   公告监听
     */
    public void handleLoginResult(String jsonString, AccountInfo account, LoginListener cb, NoticeListener listener)
    {
        // Public entry to the package-private processLoginResult, for login replies obtained
        // outside this class.
        processLoginResult(jsonString, account, cb, listener);
    }

    /**
     * 分析登录的返回结果
     *
     * @param jsonString 登录接口返回的Json
     * @param account    用户登录信息
     * @param cb         登录回调
     * @param listener   公告监听
     */
    final void processLoginResult(String jsonString, AccountInfo account, LoginListener cb, NoticeListener listener)
    {
        // session and accountData are cleared before any check, so every failed outcome leaves the
        // manager logged out even if a user was logged in before.
        LoginResult result = LoginResult.parse(jsonString);
        boolean success = false;
        loginListener = cb;

        session = null;
        accountData = null;

        // 处理网络错误
        if (result.status == 0)
        {
            // Status 0 is checked before the token check, so a failure reply without tokens
            // reports 1001 rather than 1002.
            cb.callback(1001, result.msg, null);
        }
        else if (result.sessionId == null || result.sign == null)
        {
            // Catches any remaining reply that lacks sessionId or sign, including status -1
            // without tokens.
            cb.callback(1002, result.msg, null);
        }
        else if (result.status == -1)
        {
            // Reached only when both tokens are present, so status -1 with tokens reports 1003.
            cb.callback(1003, "服务器数据错误，请联系客服！", null);
        }
        // 处理正常情况
        else if (result.status == 1)
        {
            // 处理用户名
            if (account.userName.equals("QQ账号登录") || account.userName.equals("微信账号登录"))
            {
                result.userName = result.mobile;
            }
            else
            {
                result.userName = account.userName;
            }
            // The stored password is a hash of "sessionId_sign", not the typed password; for
            // sessionId "s1" and sign "g2" the hashed string is "s1_g2".
            result.password = HashUtil.hash(result.sessionId + "_" + result.sign);

            // The Session comes from Session.getSession keyed by the resolved user name, and each
            // field below is overwritten from the reply.
            Session session = Session.getSession(context, result.userName);
            session.sessionId = result.sessionId;
            session.hasPhone = result.hasPhone;
            session.sign = result.sign;
            session.userName = result.userName;
            session.password = result.password;
            session.loginInfo = result.loginInfo;
            session.isPhoneRegister = result.registerType == 1;
            session.realName = result.realName;
            session.vipup = result.vipup;
            session.timestamp = result.timestamp;
            session.cardId = result.cardId;
            session.isAdult = result.isAdult;

            try
            {
                // If decoding throws, nickName keeps the value the session already had.
                session.nickName = URLDecoder.decode(result.nickName, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

            session.avatarUrl = result.avatarUrl;
            session.score = result.score;
            session.ldbit = result.ldbit;

            // 处理手机号部分
            if (result.hasPhone)
            {
                // Without a phone in the reply, the session keeps the mobile it already had.
                session.mobile = result.mobile;
            }

            // this.session is set before the outcome checks, so the 3003, 3004 and 3005 outcomes
            // also leave it loaded, with isLogin as Session.getSession returned it.
            this.session = session;
            this.session.vipLevel = result.vipLevel;
            this.session.loginflag = result.loginflag;

            // Checked in order: nickname flag "1" gives 3004 with the session, then verifyType 1
            // with no card id gives 3003, then phone flag "2" gives 3005; only when none match
            // does the login succeed. 3004 and 3005 set loginUserId, which bindPhone, unbindPhone
            // and verifyRealName require, but 3003 does not.
            if ("1".equals(result.nickNameFlag))
            {
                loginUserId = result.sessionId;
                cb.callback(3004, result.msg, session);
            }
            else if (result.verifyType == 1 && (result.cardId == null || result.cardId.equals("")))
            {
                cb.callback(3003, result.msg, null);
            }
            else if ("2".equals(result.phoneFlag))
            {
                loginUserId = result.sessionId;
                cb.callback(3005, result.msg, null);
            }
            else
            {
                success = true;
            }
        }

        // 处理成功
        if (success)
        {
            loginUserId = result.sessionId;
            // Only this branch marks the session logged in, which isLoggedIn and every method
            // gated on it depend on.
            this.session.isLogin = true;
            this.session.autoLogin = 1;
            // A loginWay of 0 on the account is stored as 1.
            this.session.loginWay = account.loginWay != 0 ? account.loginWay : 1;
            // Persisted before any listener runs, so listeners see the saved state.
            AccountFileSystem.getInstance().syncSaveUserData(context, this.session);

            if (result.noticeExtra != null)
            {
                // Relies on initResult being set, which holds when the login came through init.
                listener.callback(initResult.noticeInfo, result.loginNotice, result.noticeExtra.content);
            }
            else
            {
                listener.callback(initResult.noticeInfo, result.loginNotice, null);
            }

            // For gameId "8888" the login callback is handed to ReportLoginCallback with cb and
            // the message; for any other game cb is called at once and the report is sent with no
            // listener.
            if (gameId.equals("8888"))
            {
                reportLogin(this.session, result.msg, cb);
            }
            else
            {
                if (result.verifyType == 2)
                {
                    // verifyType 2 reports 3002 with the session; any other value reports 1000.
                    cb.callback(3002, result.msg, this.session);
                }
                else
                {
                    cb.callback(1000, result.msg, this.session);
                }

                // 上报登录信息
                reportLogin(this.session, "", null);
            }

            // 刷新session
            refreshSession();
            // Gives the uploader the new sessionId, which the uploadImage methods below depend on.
            ImageUploader.getInstance().init(context, this.session.sessionId);
        }
    }

    /**
     * 清理会话数据
     */
    public void clearSession()
    {
        // Drops cached account data and messages but keeps session and loginUserId, so the user
        // stays logged in and the next fetch reloads.
        accountData = null;
        msgList = null;
    }

    public void logout(int resultType)
    {
        // When no one is logged in, nothing changes and no listener is called.
        boolean needNotify = isLoggedIn();

        try
        {
            if (needNotify)
            {
                session.autoLogin = 0;
                session.isLogin = false;
                loginUserId = null;

                AccountFileSystem.getInstance().syncSaveUserData(context, session);

                // 清空用户数据
                accountData = null;
                msgList = null;

                if (loginListener != null)
                {
                    // resultType 2 is labelled as logging out and any other value as leaving the
                    // game; the code itself is passed on as the callback status.
                    String msg = resultType == 2 ? "退出登录" : "退出游戏";
                    loginListener.callback(resultType, msg, session);
                }
            }
        }
        catch (Exception e)
        {
            // An exception from saving or from the listener is printed, not rethrown, and the
            // in-memory fields changed before it stay changed.
            e.printStackTrace();
        }
    }

    /*****************************************************************************/
    /**
     * 注册账户
     *
     * @param account  注册信息
     * @param listener 回调
     */
    public void register(AccountInfo account, RequestListener listener)
    {
        // AccountLoginContext receives init's result and carries the account and listener forward.
        init(context, initInfo, new AccountLoginContext(this, listener, account));
    }

    /**
     * 快速注册
     *
     * @param listener 回调
     */
    public void fastRegister(FastRegisterListener listener)
    {
        init(context, initInfo, new FastRegisterCallback(this, listener));
    }

    /**
     * 重置密码
     *
     * @param account  账户信息
     * @param listener 回调
     */
    public void resetPassword(AccountInfo account, RequestListener listener)
    {
        init(context, initInfo, new PhoneLoginContext(this, listener, account));
    }

    /**
     * On status 1 it saves a new logged-in Session holding the password the user entered, named by
     * phone when one is given and by user name otherwise, then reports 1000 and only afterwards
     * sets loginUserId; it does not assign this.session.
     */
    void handleQuickResult(AccountInfo account, ActionResult result, RequestListener listener)
    {
        if (result == null)
        {
            listener.callback(1002, "网络异常！");
            return;
        }
        else if (result.status == -1)
        {
            listener.callback(1003, "服务器数据错误，请联系客服！");
            return;
        }

        // 处理正常结果
        if (result.status == 1)
        {
            Session session = new Session();
            session.isLogin = true;
            session.autoLogin = 1;
            // loginWay 0 here, while processLoginResult never stores 0.
            session.loginWay = 0;
            if (account.phone != null && !account.phone.equals(""))
            {
                session.userName = account.phone;
            }
            else
            {
                session.userName = account.userName;
            }
            session.password = account.password;
            session.loginInfo = account.loginInfo;
            AccountFileSystem.getInstance().syncSaveUserData(context, session);

            listener.callback(1000, result.msg);
            loginUserId = result.sessionId;
        }
        else
        {
            listener.callback(1001, result.msg);
        }
    }

    /*****************************************************************************/
    /**
     * @param info     要更新的用户信息
     * @param listener 更新完成回调
     */
    public void updateAccountInfo(AccountInfo info, RequestListener listener)
    {
        init(context, initInfo, new UpdateAccountCallback(this, listener, info));
    }

    /*****************************************************************************/
    /**
     * 绑定手机号
     *
     * @param info 账号信息
     * @param cb   回调
     */
    public void bindPhone(AccountInfo info, RequestListener cb)
    {
        // Requires loginUserId, which login sets on success and on the 3004 and 3005 outcomes, not
        // just a loaded session.
        if (loginUserId == null || loginUserId.equals(""))
        {
            cb.callback(2002, "用户未登录！");
        }
        else
        {
            // An empty message means phone and code passed validation; any other text is returned
            // to the caller with 1004.
            String message = VerifyDesc.phoneAndCodeValidation(info.phone, info.verifyCode);

            if (!message.equals(""))
            {
                cb.callback(1004, message);
            }
            else
            {
                ApiClient.of(context)
                        .bindPhone(info.phone, loginUserId, info.verifyCode,

                                new BindPhoneCallback(this, info, cb));
            }

        }
    }

    /**
     * 解除绑定手机号
     *
     * @param info     账号信息
     * @param listener 回调
     */
    public void unbindPhone(AccountInfo info, RequestListener listener)
    {
        if (loginUserId == null || loginUserId.equals(""))
        {
            listener.callback(2002, "用户未登录！");
        }
        else
        {
            String message = VerifyDesc.phoneAndCodeValidation(info.phone, info.verifyCode);
            if (!message.equals(""))
            {
                listener.callback(1004, message);
            }
            else
            {
                ApiClient.of(context)
                        .unbindPhone(info.phone, loginUserId, info.verifyCode,

                                new UnbindPhoneCallback(this, info, listener));
            }

        }
    }

    /**
     * On success it updates and persists the in-memory session's mobile and password; if no
     * session is loaded, the server's success is still reported.
     */
    void handleBindResult(BindResult result, String phone, String pwd, RequestListener cb)
    {
        if (!checkNetworkResult(result, cb))
        {
            return;
        }

        if (result.status == 1)
        {
            if (session != null)
            {
                session.mobile = phone;
                session.password = pwd;
                AccountFileSystem.getInstance().syncSaveUserData(context, session);
            }
            cb.callback(1000, result.msg);
        }
        else
        {
            cb.callback(1001, result.msg);
        }
    }

    /*****************************************************************************/
    /**
     * 发送短信验证码
     *
     * @param phone      发送对象
     * @param actionType 类型
     * @param listener   回调
     */
    public void sendVerifyCode(String phone, VerifyCodeType actionType, RequestListener listener)
    {
        // Needs init only; loginUserId may be null here, so codes can be sent before login.
        if (!isInitialized())
        {
            listener.callback(1001, "用户未初始化！");
            return;
        }

        // Same convention as bindPhone: empty text means the phone is valid.
        String message = VerifyDesc.phoneValidation(phone);
        if (!message.equals(""))
        {
            listener.callback(1004, message);
        }
        else
        {
            ApiClient.of(context)
                    .sendVerifyCode(phone, actionType, loginUserId,

                            new SendVerifyCodeCallback(this, actionType, listener));
        }
    }

    /**
     * 获取用户个人信息
     *
     * @param isNeedReload 是否需要重新加载信息
     * @param listener     回调
     */
    public void fetchAccountData(boolean isNeedReload, AccountListener listener)
    {
        // With no listener the method returns unless a session exists and a reload is requested;
        // hasGiftBag relies on this path to start a background refresh.
        if (listener == null && (session == null || !isNeedReload))
        {
            return;
        }

        // listener cannot be null here: a null listener with no session already returned above.
        if (session == null)
        {
            listener.callback(3000, "用户未登录！", null);
            return;
        }

        // Cached data is served only when no reload is requested; a null listener never gets here
        // with data cached, because it needs isNeedReload to pass the first check.
        if (accountData != null && !isNeedReload)
        {
            listener.callback(1000, "", accountData);
            return;
        }

        ApiClient.of(context)
                .fetchAccountData(context.getPackageName(), session.sessionId, session.sign,

                        new FetchAccountDataCallback(this, listener));
    }

    /*****************************************************************************/
    /**
     * @param info     用户修改昵称所填写的info
     * @param listener 修改昵称完成回调
     */
    public void updateNickName(AccountInfo info, RequestListener listener)
    {
        // checkLoggedIn reports its own errors; when nickname validation fails, this returns
        // without calling the listener.
        if (!checkLoggedIn(listener))
        {
            return;
        }

        if (!VerifyDesc.nickNameValidation(context, info.nickName))
        {
            return;
        }

        ApiClient.of(context)
                .updateNickName(info.nickName, session.sign, session.sessionId,

                        new UpdateNickNameCallback(this, listener, info));
    }

    /*****************************************************************************/
    /**
     * 实名认证
     *
     * @param info     用户实名认证信息
     * @param listener 认证完成回调
     */
    public void verifyRealName(AccountInfo info, RequestListener listener)
    {
        // Not initialized reports 2002 here, while sendVerifyCode uses 1001 for the same state.
        if (!isInitialized())
        {
            listener.callback(2002, "用户未初始化！");
            return;
        }

        if (loginUserId == null || loginUserId.equals(""))
        {
            listener.callback(3000, "用户未登录！");
            return;
        }

        // An empty string means the card and name passed validation.
        String result = VerifyDesc.verifyIdCard(info.card, info.realName);
        if (!result.equals(""))
        {
            listener.callback(1004, result);
            return;
        }

        ApiClient.of(context)
                .verifyRealName(loginUserId, "0", info.card, info.realName,

                        new VerifyRealNameCallback(this, listener, info));

    }

    /**
     * 修改密码
     *
     * @param info     修改内容
     * @param listener 修改完成回调
     */
    public void changePassword(AccountInfo info, RequestListener listener)
    {
        if (!checkLoggedIn(listener))
        {
            return;
        }
        // Like nickname validation, a false result returns with no callback to the listener.
        if (!VerifyDesc.passwordValidation(context, info.oldPassword, info.password, info.confirmNewPwd))
        {
            return;
        }

        ApiClient.of(context)
                .changePassword(session.sessionId, session.sign, info.oldPassword, info.password,

                        new ChangePasswordCallback(this, listener, info));
    }

    /**
     * 交换Token
     *
     * @param realName 请求参数
     * @param listener 完成回调
     */
    public void exchangeToken(String realName, RequestListener listener)
    {
        // A null listener makes this a no-op, since every outcome is reported through it.
        if (listener == null)
        {
            return;
        }

        if (!isInitialized())
        {
            listener.callback(2002, "用户未初始化！");
            return;
        }

        if (!isLoggedIn())
        {
            listener.callback(3000, "用户未登录！");
            return;
        }

        ApiClient.of(context)
                .exchangeToken(realName, session.sessionId, session.sign,
                        new ExchangeTokenCallback(this, listener, realName));
    }

    /**
     * 获取消息，已缓存时直接返回缓存
     *
     * @param listener 完成回调
     */
    public void getMessages(MsgListener listener)
    {
        // An empty cached list counts as no cache; with a null listener the cache is skipped and a
        // fetch still starts.
        if (isInitialized() && isLoggedIn())
        {
            if (msgList != null && msgList.size() > 0 && listener != null)
            {
                listener.callback(msgList);
            }
            else
            {
                ApiClient.of(context)
                        .getMessages(session.sessionId, session.sign, new MsgCallback(this, listener));
            }
        }
        else if (listener != null)
        {

            // Not initialized or not logged in gives the listener a null list rather than an error
            // code.
            listener.callback(null);
        }

    }

    /**
     * 获取VIP信息
     */
    public void getVipInfo(VipInfoListener listener)
    {
        if (isInitialized() && isLoggedIn())
        {
            ApiClient.of(context)
                    .getVipInfo(session.sessionId, session.sign,

                            new VipInfoCallback(this, listener));
        }
        else if (listener != null)
        {
            listener.callback("获取VIP信息失败");
        }
    }

    /**
     * 刷新Session
     */
    public void refreshSession()
    {
        // Reads session without a null check; the login success path calls it right after
        // this.session is set.
        ApiClient.of(context)
                .refreshSession(session.sessionId, session.sign,

                        new RefreshSessionCallback(this));
    }

    /**
     * 获取用户信息
     */
    public void queryUserInfo(String id, RequestListener listener)
    {
        // No login check: session must already be loaded or this throws.
        ApiClient.of(context)
                .queryUserInfo(id, session.sessionId, session.sign,

                        new QueryUserInfoCallback(this, listener, id));
    }

    /**
     * 判断当前登录账户Id是否有该值
     */
    public boolean containsId(int sameId)
    {
        // Compares with the decimal string of sameId, so 42 matches "42" but not "042".
        if (idList != null)
        {
            for (String id : idList)
            {
                if (id.equals(sameId + ""))
                {
                    return true;
                }
            }
            return false;
        }
        else
        {
            return false;
        }
    }

    /**
     * 获取龙币数量
     */
    public void getLdBit(LdBitListener listener)
    {
        if (!isLoggedIn())
        {
            return;
        }
        ApiClient.of(context)
                .getLdBit(session.sessionId, session.sign, new LdBitCallback(this, listener));
    }

    /**
     * 判断礼包是否领取
     */
    public boolean hasGiftBag(final int packageId)
    {
        // Answers only from cached accountData; when the cache or its gift list is missing or
        // empty it returns false and starts fetchAccountData(true, null) so a later call can
        // answer.
        if (!isLoggedIn())
        {
            return false;
        }

        if (accountData != null && accountData.giftBagItemList != null)
        {
            if (accountData.giftBagItemList.size() > 0)
            {
                for (GiftBagItem item : accountData.giftBagItemList)
                {
                    // packageId is stored as a string, so the int is compared in decimal form, as
                    // in containsId.
                    if (item.packageId.equals(packageId + ""))
                    {
                        return true;
                    }
                }
                return false;
            }
            else
            {
                fetchAccountData(true, null);
                return false;
            }
        }
        else
        {
            fetchAccountData(true, null);
            return false;
        }
    }

    /**
     * 添加礼包
     */
    public void addGiftBag(int packageId, String name, String number, String desc)
    {
        // Appends only to an already loaded list; with no cached data the gift is not recorded,
        // and duplicates are not checked.
        if (accountData == null || accountData.giftBagItemList == null)
        {
            return;
        }

        GiftBagItem item = new GiftBagItem();
        item.packageId = packageId + "";
        item.name = name;
        item.number = number;
        item.desc = desc;
        accountData.giftBagItemList.add(item);
    }

    /**
     * 获取礼包号
     */
    public String getGiftBagNumber(String pid)
    {
        // Returns a single space, not null or an empty string, when there is no data or no match.
        if (accountData == null || accountData.giftBagItemList == null)
        {
            return " ";
        }

        for (GiftBagItem item : accountData.giftBagItemList)
        {
            if (pid.equals(item.packageId))
            {
                return item.number;
            }
        }

        return " ";
    }

    /**
     * 获取龙币详情
     */
    public void getLdBitDetails(LdBitDetailsListener listener, String index)
    {
        if (!isLoggedIn())
        {
            return;
        }
        ApiClient.of(context)
                .getLdBitDetails(session.sessionId, session.sign, index,

                        new LdBitDetailsCallback(this, listener));
    }

    /**
     * 提交游戏数据
     *
     * @param info     数据
     * @param listener 回调
     */
    public void submitGameInfo(GameInfo info, RequestListener listener)
    {
        // Uses session.sessionId without a login check, so a session must be loaded.
        ApiClient.of(context)
                .submitGameInfo(session.sessionId, info, new SubmitGameInfoCallback(this, listener));
    }

    /**
     * 意见反馈
     *
     * @param mobile   手机号
     * @param content  反馈内容
     * @param listener 回调
     */
    public void submitFeedback(String mobile, String content, RequestListener listener)
    {
        // Needs no session, only a context set by init.
        ApiClient.of(context)
                .submitFeedback(mobile, content, new SubmitFeedbackCallback(this, listener));
    }

    /**
     * A null listener counts as failure with no callback, so callers return silently; codes 2002
     * and 3000 match those used in verifyRealName, exchangeToken and fetchUserInfo.
     */
    private boolean checkLoggedIn(RequestListener cb)
    {
        if (cb == null)
        {
            return false;
        }

        if (!isInitialized())
        {
            cb.callback(2002, "用户未初始化！");
            return false;
        }

        if (!isLoggedIn())
        {
            cb.callback(3000, "用户未登录！");
            return false;
        }

        return true;
    }

    /**
     * null is a transport failure (1002) and status -1 a server data error (1003); any other
     * status, including 0, passes and is left to the caller.
     */
    boolean checkNetworkResult(StatusResult result, RequestListener cb)
    {
        // 处理网络错误
        if (result == null)
        {
            cb.callback(1002, "网络异常！");
            return false;
        }
        else if (result.status == -1)
        {
            cb.callback(1003, "服务器数据错误，请联系客服！");
            return false;
        }

        return true;
    }

    /**
     * 上报用户登录
     */
    public void reportLogin(Session session, String jsonString, LoginListener listener)
    {

        // ReportLoginCallback gets jsonString and listener; the login path passes the message and
        // cb for gameId "8888", and an empty string with a null listener otherwise.
        ApiClient.of(context)
                .reportLogin(session.sessionId, session.userName, session.nickName, session.avatarUrl, session.sign,

                        new ReportLoginCallback(this, listener, jsonString, session));
    }

    /**
     * 上传图片
     */
    public void uploadImage(String path, int type, OSSProgressCallback<PutObjectRequest> callback,
            UploadImageListener listener)
    {
        // Upload calls go straight to ImageUploader, which processLoginResult initializes with the
        // session id on login success.
        ImageUploader.getInstance().uploadImage(path, type, callback, listener);
    }

    /**
     * 上传单张图片
     */
    public void uploadImage(String path, OSSProgressCallback<PutObjectRequest> callback, UploadImageListener listener)
    {
        ImageUploader.getInstance().uploadImage(path, callback, listener);
    }

    /**
     * 上传图片列表
     */
    public void uploadImageList(List<String> path, int type, OSSProgressCallback<PutObjectRequest> callback,
            UploadImageListListener listener)
    {
        ImageUploader.getInstance().uploadImageList(path, type, callback, listener);
    }

    /**
     * 获取用户信息
     */
    public void fetchUserInfo(RequestListener listener)
    {
        // A null listener makes this a no-op, since every outcome is reported through it.
        if (listener != null)
        {
            if (!isInitialized())
            {
                listener.callback(2002, "用户未初始化！");
                return;
            }

            if (!isLoggedIn())
            {
                listener.callback(3000, "用户未登录！");
                return;
            }
            ApiClient.of(context).fetchUserInfo(session.sessionId,

                    new FetchUserInfoCallback(this, listener));
        }
    }

    /**
     * 获取LDQ信息
     */
    public void getLdqInfo(LDQInfoListener listener)
    {
        // No init or login check before the request.
        ApiClient.of(context)
                .getLdqInfo(new LdqInfoCallback(this, listener));
    }

    /**
     * 获取任务列表
     */
    public void getGameTasks(GameTaskListener listener)
    {
        // The list request sends "0" in the slot where submitGameTask sends keyId; loginUserId may
        // be null if no login has set it.
        ApiClient.of(context)
                .requestGameTask(ConfigManager.GAME_TASK_LIST, loginUserId, gameId, "0",

                        new GameTasksCallback(this, listener));
    }

    public void submitGameTask(RequestListener listener, String keyId)
    {
        ApiClient.of(context)
                .requestGameTask(ConfigManager.GAME_TASK_SUBMIT, loginUserId, gameId, keyId,

                        new SubmitGameTaskCallback(this, listener));
    }
}
