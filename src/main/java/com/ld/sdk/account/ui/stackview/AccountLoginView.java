/*
 * Login screen with two modes sharing one pair of inputs: phone number plus SMS code, which is the
 * starting mode, and username plus password. Setup wires the views on rootView, loads saved
 * accounts and queues the account dropdown setup. login() checks the inputs, locks with loggingIn,
 * shows a progress dialog and calls SdkController. The result comes back through LoginCallback
 * into onLoginResult, which clears the lock and dismisses the dialog. switchLoginMode swaps hints,
 * input types and length filters, and keeps the phone-mode text across switches, while most other
 * views get integer tags and go to the caller's click listener.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.sdk.SdkController;
import com.ld.sdk.StatManager;
import com.ld.sdk.account.adapter.AccountListAdapter;
import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.common.util.EventReporter;
import com.ld.sdk.common.util.LdDialogHelper;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户名登录认证界面
 */
public class AccountLoginView extends BaseStackView implements View.OnClickListener {

    /**
     * Saved accounts for the dropdown, cleared and refilled by loadSavedAccounts, which skips
     * entries with login way 3 or 4.
     */
    List<PublicUserInfo> userList = new ArrayList<PublicUserInfo>();
    EditText usernameInput;
    EditText passwordInput;
    /**
     * Created by initPopup and null until then, which togglePopup checks before using it.
     */
    PopupWindow accountPopup;
    RelativeLayout usernameLayout;
    private RelativeLayout selectChickLayout;
    ImageView arrowIcon;
    private TextView forgetPasswordView;
    TextView getCodeView;
    private TextView switchLoginView;
    Activity activity;
    private Session session;
    /**
     * Login info from the session or saved account chosen in fillAccount; login() copies it into
     * every AccountInfo it builds.
     */
    private String loginInfo;
    private Button loginButton;
    /**
     * One listener instance is shared: login() passes it to SdkController, and loadSavedAccounts
     * also registers it through setLoginListener, so requestSent tells onLoginResult whether a
     * request from login() is pending.
     */
    private LoginListener loginListener = new LoginCallback(this);
    /**
     * Caller's listener; it receives every tagged view and is passed on to handleRequestResult.
     */
    private View.OnClickListener clickListener;
    /* 手机快捷登录标志 */
    private boolean phoneLoginMode;
    /* 切换登录方式时暂存的输入 */
    private String savedUsername = "";
    private String savedPassword = "";
    /* 登录请求状态锁 */
    private boolean loggingIn;
    /**
     * Dialog from the latest login(); LoginCallback reads it when the result arrives and
     * onLoginResult dismisses it.
     */
    Dialog progressDialog;
    /* 回车键登录 */
    private TextView.OnEditorActionListener editorActionListener = new EnterKeyListener(this);
    private TextWatcher textWatcher = new UsernameTextWatcher(this);
    private View.OnFocusChangeListener focusChangeListener = new UsernameFocusListener(this);
    /* 请求进入时间 */
    private long requestStartTime;
    /* 请求是否发起 */
    private boolean requestSent;

    public AccountLoginView(Activity activity, View.OnClickListener onClickListener) {
        super(activity, "ld_login_account");
        this.clickListener = onClickListener;
        initViews(activity, onClickListener);
    }

    /**
     * 布局完成后执行
     */
    private void showPopupLater(final Activity activity) {
        // Queues PopupInitTask on usernameLayout's message queue instead of running it inline
        // during construction.
        usernameLayout.post(new PopupInitTask(this, activity));
    }

    private void initViews(Activity activity, View.OnClickListener onClickListener) {
        // Phone-code mode must be set before loadSavedAccounts, so that call empties the inputs
        // instead of filling in a saved password.
        this.phoneLoginMode = true;
        EventReporter.report(1000, 1);
        // initPopup and togglePopup compare saved accounts against this session when deciding
        // whether to hide the dropdown arrow.
        this.session = SdkController.getInstance().getSession();
        this.activity = activity;
        usernameLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getResId(activity, "id", "login_account_username_layout"));
        passwordInput = (EditText) rootView.findViewById(ResourceUtil.getResId(activity, "id", "login_account_password"));
        usernameInput = (EditText) rootView.findViewById(ResourceUtil.getResId(activity, "id", "login_account_username"));
        usernameInput.setOnFocusChangeListener(focusChangeListener);
        forgetPasswordView = (TextView) rootView.findViewById(ResourceUtil.getResId(activity, "id", "login_account_forget_password"));
        // Each view handed to the shared listener gets its own integer tag; the wx, qq, login,
        // register and account-select views below follow the same pattern.
        forgetPasswordView.setTag(4);
        forgetPasswordView.setOnClickListener(onClickListener);

        getCodeView = (TextView) rootView.findViewById(ResourceUtil.getResId(activity, "id", "login_get_code"));
        // Only the get-code view and the switch layout use this class's onClick, which tells them
        // apart by resource id, not by tag.
        getCodeView.setOnClickListener(this);
        getCodeView.setClickable(true);

        loginButton = (Button) rootView.findViewById(ResourceUtil.getResId(activity, "id", "login_account_login"));
        LinearLayout registerLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getResId(activity, "id", "login_account_register_layout"));
        selectChickLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getResId(activity, "id", "login_account_select_chick"));
        arrowIcon = (ImageView) rootView.findViewById(ResourceUtil.getResId(activity, "id", "login_account_select"));

        switchLoginView = (TextView) rootView.findViewById(ResourceUtil.getResId(activity, "id", "switch_login"));

        LinearLayout switchLoginLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getResId(activity, "id", "switch_login_layout"));
        switchLoginLayout.setOnClickListener(this);

        ImageView wxLoginView = (ImageView) rootView.findViewById(ResourceUtil.getResId(this.activity, "id", "wx_login"));
        wxLoginView.setTag(100);
        wxLoginView.setOnClickListener(onClickListener);

        ImageView qqLoginView = (ImageView) rootView.findViewById(ResourceUtil.getResId(this.activity, "id", "qq_login"));
        qqLoginView.setTag(102);
        qqLoginView.setOnClickListener(onClickListener);

        loginButton.setTag(5);
        loginButton.setOnClickListener(onClickListener);

        registerLayout.setTag(105);
        registerLayout.setOnClickListener(onClickListener);

        selectChickLayout.setTag(3);
        selectChickLayout.setOnClickListener(onClickListener);

        arrowIcon.setVisibility(View.INVISIBLE);
        // Runs before the popup task is queued, so userList is already loaded when initPopup
        // builds the adapter from it.
        loadSavedAccounts();
        showPopupLater(activity);
        passwordInput.setOnEditorActionListener(editorActionListener);
        usernameInput.setOnEditorActionListener(editorActionListener);
        usernameInput.addTextChangedListener(textWatcher);

        setupVersionText(activity);
    }

    /**
     * 设置官方QQ群文本
     */
    private void setupVersionText(Context context) {
        TextView versionText = (TextView) rootView.findViewById(ResourceUtil.getResId(context, "id", "ld_login_account_version_tv"));
        versionText.setText("官方QQ群：123456789");
        versionText.setOnClickListener(new VersionTextClickListener(this, context));
    }


    /**
     * 初始化提示框
     */
    final void initPopup(final Activity activity, int width, int height) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View popupView = inflater.inflate(ResourceUtil.getResId(activity, "layout", "ld_login_select"), null);
        ListView listView = (ListView) popupView.findViewById(ResourceUtil.getResId(activity, "id", "login_select_list_view"));
        // The adapter is built over userList, and both its action listener and the item click
        // listener call back into this view.
        AccountListAdapter adapter = new AccountListAdapter(activity, userList);
        adapter.setAccountActionListener(new AccountActionListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AccountItemClickListener(this));
        // Arrow rule: visible when there are saved accounts, except when the only one belongs to
        // the current session user; one saved account abc with session user abc hides it, while
        // two accounts keep it visible.
        if (userList != null && !userList.isEmpty()) {
            arrowIcon.setVisibility(View.VISIBLE);
            if (userList.size() == 1 && session != null && session.userName != null) {
                PublicUserInfo userData = userList.get(0);
                if (session.userName.equals(userData.username)) {
                    arrowIcon.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            arrowIcon.setVisibility(View.INVISIBLE);
        }

        // The popup is as wide as the width argument and as tall as its content; true makes it
        // focusable.
        accountPopup = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        accountPopup.setBackgroundDrawable(activity.getResources().getDrawable(ResourceUtil.getResId(activity, "drawable", "ld_login_select_item_bg")));

        accountPopup.setOnDismissListener(new PopupDismissListener(this, activity));
    }

    /**
     * 切换提示框状态
     */
    public void togglePopup(final Context activity) {
        // Reapplies initPopup's arrow rule on every toggle, because loadSavedAccounts may have
        // refilled the list since the popup was built.
        if (userList != null && !userList.isEmpty()) {
            arrowIcon.setVisibility(View.VISIBLE);
            if (userList.size() == 1 && session != null && session.userName != null) {
                PublicUserInfo userData = userList.get(0);
                if (session.userName.equals(userData.username)) {
                    arrowIcon.setVisibility(View.INVISIBLE);
                }
            }
            // Does nothing until PopupInitTask has created the popup; the arrow points up while
            // the popup shows and down once it is dismissed.
            if (accountPopup != null) {
                if (accountPopup.isShowing()) {
                    arrowIcon.setImageResource(ResourceUtil.getResId(activity, "drawable", "ld_login_register_arrow_down"));
                    accountPopup.dismiss();
                } else {
                    arrowIcon.setImageResource(ResourceUtil.getResId(activity, "drawable", "ld_login_register_arrow_up"));
                    accountPopup.showAsDropDown(usernameLayout);
                }
            }
        } else {
            arrowIcon.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * 发起账号密码或手机验证码登录
     */
    public void login(Activity activity) {
        // loggingIn blocks repeat submits, such as Enter followed by a button tap, until
        // onLoginResult clears it; input that fails the checks never sets it.
        if (!loggingIn) {
            AccountInfo userInfo = new AccountInfo();
            String password = passwordInput.getText().toString();
            // A field that still holds the marker text set by fillAccount means the real password
            // is the long one stored in the tag.
            if (password.equals("%#&@!~")) {
                password = (String) passwordInput.getTag();
            }
            userInfo.loginInfo = this.loginInfo;
            // Only the username is trimmed; the password or code is sent exactly as typed.
            userInfo.userName = usernameInput.getText().toString().trim();
            if (userInfo.userName.equals("")) {
                LdToastUitl.ToastMessage(activity, phoneLoginMode?"手机号不能为空":"用户名不能为空");
            } else if (password.equals("")) {
                LdToastUitl.ToastMessage(activity, phoneLoginMode?"验证码不能为空":"密码不能为空");
            } else {
                loggingIn = true;
                progressDialog = LdDialogHelper.showProgress(activity, "账号登录中", false);
                // In phone mode the second field carries the SMS code and loginWay is 2; in
                // password mode loginWay comes from the tag fillAccount put on the username field,
                // and stays at AccountInfo's default when nothing was filled in.
                if (phoneLoginMode) {
                    EventReporter.report(100, 0);
                    userInfo.loginWay = 2;
                    userInfo.verifyCode = password;
                } else {
                    EventReporter.report(101, 0);
                    userInfo.password = password;
                    if (usernameInput.getTag() != null) {
                        userInfo.loginWay = (Integer) usernameInput.getTag();
                    }
                }
                // The start time and requestSent are set before the request, so onLoginResult can
                // pair the result with them even if the callback runs at once.
                this.requestStartTime = System.currentTimeMillis();
                // The second argument is 4 in phone mode and 3 otherwise; onLoginResult passes the
                // same value, so the start and result entries match.
                StatManager.getInstance().recordLogin(activity, phoneLoginMode ? 4 : 3, "发起请求", 0L);
                this.requestSent = true;
                if (phoneLoginMode) {
                    SdkController.getInstance().loginByPhone(userInfo, this.loginListener);
                } else {
                    SdkController.getInstance().login(activity, userInfo, this.loginListener);
                }
            }
        }
    }

    /**
     * 登录结果处理
     */
    void onLoginResult(Dialog dialog, int resultCode, String resultMessage, Session session) {
        // The lock is cleared first, so the user can retry whatever the outcome.
        this.loggingIn = false;
        if (dialog != null) {
            dialog.dismiss();
        }
        // A result is recorded, with its start time, only when it follows a request from login();
        // clearing the flag afterwards means a second callback records nothing.
        if (this.requestSent) {
            StatManager.getInstance().recordLogin(activity, this.phoneLoginMode ? 4 : 3, resultMessage, this.requestStartTime);
        }
        this.requestSent = false;
        // Trace: no session gives 0, a session with hasPhone gives 0, and a session without a
        // phone gives 3; this value is the type passed to handleRequestResult.
        int loginType = session == null ? 0 : session.hasPhone ? 0 : 3;//是否需要绑定手机号

        handleRequestResult(activity, loginType, resultCode, resultMessage, session, this.clickListener);

        // For any code other than 1000, focus moves to the login button, unless the user is
        // already in one of the two inputs.
        if (resultCode != 1000 && this.passwordInput != null && this.usernameInput != null && !this.passwordInput.hasFocus() && !this.usernameInput.hasFocus()) {
            this.loginButton.setFocusable(true);
            this.loginButton.setFocusableInTouchMode(true);
            this.loginButton.requestFocus();
        }

    }

    public void showQuickRegisterProgress(Activity activity) {
        LdDialogHelper.showProgress(activity, "快速注册中", false);
    }

    public void loadSavedAccounts() {
        // Clearing first keeps repeated calls, such as each switch to password mode, from
        // duplicating entries.
        this.userList.clear();
        List<PublicUserInfo> savedUsers = AccountFileSystem.getInstance().getUserList(activity);
        if (savedUsers != null) {
            for (PublicUserInfo savedUser : savedUsers) {
                // Accounts with login way 3 or 4 are left out of the dropdown, and a session with
                // those ways is never used to prefill.
                if (savedUser.login_way != 3 && savedUser.login_way != 4) {
                    this.userList.add(savedUser);
                }
            }
        }

        Session session = SdkController.getInstance().getSession();
        // Prefill order in password mode is the live session first, then the first saved account;
        // in phone mode, or when neither is available, both fields are emptied.
        if (this.usernameInput != null && this.passwordInput != null) {
            if (!phoneLoginMode && session != null && session.loginWay != 3 && session.loginWay != 4) {
                fillAccount(session.userName, session.password, session.loginInfo, session.loginWay);
            } else if (!phoneLoginMode && this.userList != null && this.userList.size() > 0) {
                PublicUserInfo savedUser = this.userList.get(0);
                fillAccount(savedUser.username, savedUser.password, savedUser.login_info, savedUser.login_way);
            } else {
                usernameInput.setText("");
                this.passwordInput.setText("");
            }
        }

        // Registers the shared listener with SdkController again on every load.
        SdkController.getInstance().setLoginListener(this.loginListener);
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved at runtime through ResourceUtil for this activity and compared with the
        // clicked view's id.
        if (v.getId() == ResourceUtil.getResId(activity, "id", "switch_login_layout")) {
            switchLoginMode();
        } else if (v.getId() == ResourceUtil.getResId(activity, "id", "login_get_code")) {
            sendVerifyCode();
        }
    }

    private void switchLoginMode() {
        // Phone to password: the phone and code text is saved first, because loadSavedAccounts
        // overwrites the fields; switching back restores it, while text typed in password mode is
        // not kept.
        if (phoneLoginMode) {
            savedUsername = usernameInput.getText().toString();
            savedPassword = passwordInput.getText().toString();
            usernameInput.setText("");
            passwordInput.setText("");
            EventReporter.report(102, 0);
            phoneLoginMode = false;
            forgetPasswordView.setVisibility(View.VISIBLE);
            getCodeView.setVisibility(View.GONE);
            usernameInput.setHint("用户名");
            // Limits usernames to ASCII letters, digits and underscore. setRawInputType keeps
            // this key listener and changes only the input type.
            usernameInput.setKeyListener(DigitsKeyListener
                    .getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_"));
            usernameInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
            passwordInput.setHint("密码");
            selectChickLayout.setVisibility(View.VISIBLE);

            switchLoginView.setText("手机验证码登录");
            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            // An InputFilter also applies to setText, so a saved password longer than 20
            // characters would be cut here; fillAccount keeps such passwords in the tag for that
            // reason.
            passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            // Runs after the filters are set, so the prefilled password goes through the
            // 20-character limit.
            loadSavedAccounts();
        } else {
            usernameInput.setText(savedUsername);
            passwordInput.setText(savedPassword);
            EventReporter.report(103, 0);
            phoneLoginMode = true;
            forgetPasswordView.setVisibility(View.GONE);
            getCodeView.setVisibility(View.VISIBLE);
            usernameInput.setHint("手机号");
            // Setting the number input type also replaces the letters-only key listener installed
            // for password mode.
            usernameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            passwordInput.setHint("验证码");

            switchLoginView.setText("账号密码登录");
            // Code mode shows digits unmasked, at most 6 of them.
            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_NUMBER);
            passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            selectChickLayout.setVisibility(View.GONE);
        }

        // Gives focus to the username field; if it already has focus, the cursor moves to the end
        // of the restored or prefilled text instead.
        if (!usernameInput.isFocused()) {
            usernameInput.setFocusable(true);
            usernameInput.setFocusableInTouchMode(true);
            usernameInput.requestFocus();
        } else {
            moveCursorToEnd();
        }
    }

    final void moveCursorToEnd() {
        try {
            int accountLen = this.usernameInput.getText().toString().length();
            // The cursor is moved only when there are at least two characters; empty or
            // one-character text is left as is.
            if (accountLen > 1) {
                this.usernameInput.setSelection(this.usernameInput.getText().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendVerifyCode() {
        // The phone text is sent untrimmed and unchecked; the dialog goes to VerifyCodeCallback,
        // which dismisses it.
        Dialog dialog = LdDialogHelper.showProgress(activity, "正在获取验证码...", false);
        String phone = usernameInput.getText().toString();
        SdkController.getInstance().requestVerifyCode(phone, VerifyCodeType.TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS, new VerifyCodeCallback(this, dialog));
    }

    /**
     * 填充用户名密码
     */
    void fillAccount(String username, String password, String loginInfo, int loginWay) {
        // loginInfo and the username tag are kept for login(), which copies them into AccountInfo
        // in password mode.
        this.loginInfo = loginInfo;
        this.usernameInput.setText(username);
        this.usernameInput.setTag(loginWay);
        // A 32-character saved password shows the marker text and is kept whole in the tag, while
        // a 12-character one is shown as is; a null password leaves the field empty.
        if (password != null && password.length() > 20) {
            this.passwordInput.setText("%#&@!~");
            this.passwordInput.setTag(password);
        } else {
            this.passwordInput.setText(password);
        }
    }
}
