/*
 * Robolectric tests that work LoginActivity by finding views through ResourceUtil ids, typing text
 * and clicking, against the AccountServer SdkHelper runs. open inits the SDK and calls
 * SdkController.showLogin with a listener that records every code into gameCodes. It then builds
 * the LoginActivity from the intent the game activity started; next does that last step alone for
 * later launches. Clicks often wait on server replies, so tests use SdkHelper.await or advance the
 * main looper by set durations before asserting. SMS codes are read back from the server's log
 * through SdkHelper.code.
 */
package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.account.api.AccountManager;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    /**
     * Codes reach this list in the order the game listener heard them; the logout check reads
     * index 1 for that reason.
     */
    final List<Integer> gameCodes = new ArrayList<>();
    /**
     * The game activity from the latest start; next reads the intents it launched.
     */
    Activity game;

    /** Opens the login screen the way the game does. */
    LoginActivity open() throws Exception {
        // This restarts the SDK even in tests that already called start, creating new singletons.
        // Accounts saved by an earlier login stay available, as savedAccountsDropDownAndEnterKey
        // relies on.
        game = SdkHelper.start();
        SdkController.getInstance().showLogin(game, (code, msg, session) -> gameCodes.add(code));
        return next();
    }

    /**
     * setup drives the activity through create, start and resume, so its views exist when the test
     * touches them.
     */
    LoginActivity next() {
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static View view(Activity a, String id) {
        // Ids are looked up by name through ResourceUtil and searched from the decor view, so any
        // view in the activity's window is found.
        return a.getWindow().getDecorView().findViewById(ResourceUtil.getResId(a, "id", id));
    }

    static void type(Activity a, String id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    static String phone() {
        // A 139 prefix plus eight zero-padded digits from nanoTime gives an 11-digit number that
        // passes the phone check; for example, a remainder of 12345 gives 13900012345.
        return "139" + String.format("%08d", System.nanoTime() % 100000000);
    }

    /** Gets a code on this screen's get-code view and types it into the code field. */
    static void getCode(Activity a, String getCodeId, String phone, String codeId) throws Exception {
        view(a, getCodeId).performClick();
        // The test relies on the SMS code being in the server's log by the time the get-code view
        // turns disabled.
        SdkHelper.await(() -> !view(a, getCodeId).isEnabled());
        type(a, codeId, SdkHelper.code(phone));
    }

    void loggedIn(LoginActivity login) throws Exception {
        // Waits for 1000 in gameCodes. The screen must also be finishing, and the manager must
        // report a login.
        SdkHelper.await(() -> gameCodes.contains(1000));
        assertTrue(login.isFinishing());
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void passwordLoginThenLogout() throws Exception {
        String name = SdkHelper.newName();
        SdkHelper.start();
        // Registering and logging in directly saves the account, and the logout means the screen
        // then opens without auto login.
        SdkHelper.login(name, "secret1");
        SdkController.getInstance().logout();
        LoginActivity login = open();
        // The screen opens on the phone layout. switch_login_layout shows the account layout with
        // the saved name already filled in.
        view(login, "switch_login_layout").performClick();
        type(login, "login_account_password", "secret1");
        view(login, "login_account_login").performClick();
        loggedIn(login);
        SdkController.getInstance().logout();
        // Index 0 is the login's code, and index 1 is the 2 that logout sends to the same
        // listener.
        assertEquals(2, (int) gameCodes.get(1));
        assertFalse(SdkController.getInstance().isLoggedIn());
    }

    @Test
    public void emptyFieldAndWrongPassword() throws Exception {
        LoginActivity login = open();
        // On the initial phone layout, an empty field gives the "phone number cannot be empty"
        // toast and opens no dialog.
        view(login, "login_account_login").performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        view(login, "switch_login_layout").performClick();
        type(login, "login_account_username", "nobody" + SdkHelper.newName());
        type(login, "login_account_password", "secret1");
        view(login, "login_account_login").performClick();
        // The server's error comes back as a toast, and the screen stays open.
        SdkHelper.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void savedAccountsDropDownAndEnterKey() throws Exception {
        String first = SdkHelper.newName();
        String second = SdkHelper.newName();
        SdkHelper.start();
        // Both accounts log in and out in turn so both are saved. The later one, second, is the
        // one prefilled.
        for (String name : new String[]{first, second}) {
            SdkHelper.login(name, "secret1");
            SdkController.getInstance().logout();
        }
        LoginActivity login = open();
        view(login, "switch_login_layout").performClick();
        assertEquals(second, text(login, "login_account_username"));
        // Runs the work posted on the main looper before the drop-down arrow is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        view(login, "login_account_select_chick").performClick();
        // The drop-down is the application's latest PopupWindow, and its content is a ListView of
        // saved accounts.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, list.getCount());
        // Row 1 holds first, so the list puts the most recent account on top.
        shadowOf(list).performItemClick(1);
        assertEquals(first, text(login, "login_account_username"));
        view(login, "login_account_select_chick").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting row 1, the account now in the field, leaves one row. Enter on the password
        // field then logs in as second, though the test typed no password.
        list.getChildAt(1).findViewById(ResourceUtil.getResId(login, "id", "select_item_delete")).performClick();
        assertEquals(1, list.getCount());
        view(login, "login_account_password").dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        loggedIn(login);
        assertEquals(second, SdkController.getInstance().getSession().userName);
    }

    @Test
    public void phoneCodeLogin() throws Exception {
        LoginActivity login = open();
        String phone = phone();
        // The phone layout is showing, so the username field takes the phone and the password
        // field takes the code.
        type(login, "login_account_username", phone);
        getCode(login, "login_get_code", phone, "login_account_password");
        // Advancing 61 seconds ends the get-code countdown, and the button reads "get verification
        // code" and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(login, "login_get_code"));
        assertTrue(view(login, "login_get_code").isEnabled());
        view(login, "login_account_login").performClick();
        loggedIn(login);
        // A code login stores the phone as the session's mobile.
        assertEquals(phone, SdkController.getInstance().getSession().mobile);
    }

    @Test
    public void autoLoginAndChangeAccount() throws Exception {
        SdkHelper.start();
        String name = SdkHelper.newName();
        // This login stays active, so open shows the saved name and starts auto login.
        SdkHelper.login(name, "secret1");
        LoginActivity cancelled = open();
        assertEquals(name, text(cancelled, "login_account_username"));
        // Clicking login_change_account before the looper advances stops the auto login. Two
        // seconds later the game has heard no code, and the phone layout with its get-code view is
        // shown.
        view(cancelled, "login_change_account").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(gameCodes.isEmpty());
        assertTrue(view(cancelled, "login_get_code").isShown());
        // Left alone, a second showing completes the auto login within 1.6 seconds of looper time.
        SdkController.getInstance().showLogin(game, (code, msg, session) -> gameCodes.add(code));
        LoginActivity login = next();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        loggedIn(login);
    }

    @Test
    public void registerNeedsAgreementThenLogsIn() throws Exception {
        LoginActivity login = open();
        view(login, "login_account_register_layout").performClick();
        String name = SdkHelper.newName();
        type(login, "register_account_username", name);
        type(login, "register_account_password", "secret1");
        type(login, "register_confirm_account_password", "secret1");
        // With the agreement box unchecked, registration is refused with a toast naming the user
        // agreement.
        view(login, "register_account_register").performClick();
        assertEquals("请勾选<示例用户服务协议>", ShadowToast.getTextOfLatestToast());
        ((CheckBox) view(login, "register_accept_agreement")).setChecked(true);
        view(login, "register_account_register").performClick();
        // A successful registration shows a dialog holding dialog_confirm. The agreement is
        // already recorded by then, and confirming logs the new account in.
        SdkHelper.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(
                ResourceUtil.getResId(login, "id", "dialog_confirm")) != null);
        assertTrue(SdkController.getInstance().isAgreementAccepted());
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getResId(login, "id", "dialog_confirm")).performClick();
        loggedIn(login);
        assertEquals(name, SdkController.getInstance().getSession().userName);
    }

    @Test
    public void qqLoginThenSavedThirdPartyAutoLogin() throws Exception {
        LoginActivity login = open();
        view(login, "qq_login").performClick();
        loggedIn(login);
        Session session = SdkController.getInstance().getSession();
        // The QQ login gives a session with loginWay 3 and a generated name starting with "QQ
        // user".
        assertEquals(3, session.loginWay);
        assertTrue(session.userName.startsWith("QQ用户"));
        // The saved third-party account is logged in again by the next showing, which finishes the
        // screen itself.
        SdkController.getInstance().showLogin(game, (code, msg, s) -> gameCodes.add(code));
        LoginActivity again = next();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        SdkHelper.await(() -> again.isFinishing());
        assertEquals(session.userName, SdkController.getInstance().getSession().userName);
    }

    @Test
    public void bindPhoneThenResetPassword() throws Exception {
        game = SdkHelper.start();
        String name = SdkHelper.newName();
        SdkHelper.login(name, "secret1");
        String phone = phone();
        // The screen launched with 42 binds a phone to the logged-in user: after submitting, the
        // session's mobile is that phone.
        LoginActivity.launch(game, 42);
        LoginActivity bind = next();
        type(bind, "verify_phone", phone);
        getCode(bind, "verify_get_code", phone, "verify_code");
        view(bind, "verify_submit").performClick();
        SdkHelper.await(bind::isFinishing);
        assertEquals(phone, SdkController.getInstance().getSession().mobile);

        // The screen launched with 41 sets a new password once the phone and its code check out.
        LoginActivity.launch(game, 41);
        LoginActivity reset = next();
        type(reset, "verify_phone", phone);
        getCode(reset, "verify_get_code", phone, "verify_code");
        type(reset, "verify_password", "newpass1");
        view(reset, "verify_submit").performClick();
        SdkHelper.await(reset::isFinishing);
        // A one-element array lets the lambda write the code back.
        int[] code = {0};
        AccountInfo info = SdkHelper.account(name, "newpass1");
        // Logging in with newpass1 shows the password changed on the server.
        AccountManager.getInstance().login(info, (c, m, s) -> code[0] = c, (i, n, c) -> { });
        SdkHelper.await(() -> code[0] == 1000);
    }

    @Test
    public void qqGroupAndAgreementLinks() throws Exception {
        LoginActivity login = open();
        view(login, "ld_login_account_version_tv").performClick();
        // Clicking the version text starts an outside activity, and only the tail of its data URI
        // is checked.
        assertTrue(shadowOf(login).getNextStartedActivity().getData().toString().endsWith("uin=100000000"));
        view(login, "login_account_register_layout").performClick();
        view(login, "register_user_show_agreement").performClick();
        // The agreement link is built on the host URL given at init.
        assertEquals(SdkHelper.server.url() + "agreement", shadowOf(login).getNextStartedActivity().getData().toString());
    }
}
