/*
 * Robolectric tests that drive AccountManager and SdkController directly, with no screens, against
 * the AccountServer that SdkHelper runs on a loopback port. Each test begins with start, which
 * clears the SDK singletons and can also run init. Listeners push their code, message or payload
 * onto the shared results list. next then runs the main looper until an entry exists and removes
 * the oldest, so a test must call next once per expected callback, or a leftover entry is read by
 * a later assertion. The last test checks the VerifyDesc and ValidatorUtils rules, which need no
 * SDK state.
 */
package com.ld.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.api.AccountManager;
import com.ld.sdk.account.api.VerifyDesc;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.GameInfo;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.utils.HashUtil;
import com.ld.sdk.account.utils.ValidatorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    /**
     * Listeners append and next removes from the front, so entries come out in the order the
     * callbacks fired.
     */
    final List<Object> results = new ArrayList<>();
    /**
     * Reassigned in start right after SdkHelper has nulled the static instance fields, so each
     * test reads AccountManager.getInstance() afresh.
     */
    AccountManager manager;

    /**
     * With init true, SdkHelper.start also inits against the server and waits for a code. With
     * false, only the singletons and the meta-data Bundle are reset, and init is left to the test.
     */
    Activity start(boolean init) throws Exception {
        Activity activity = init ? SdkHelper.start() : SdkHelper.reset();
        manager = AccountManager.getInstance();
        return activity;
    }

    /** Waits for the oldest result a listener added and takes it. */
    Object next() throws Exception {
        // await fails the test after 10 seconds, so a callback that never comes shows as a timeout
        // rather than a hang.
        SdkHelper.await(() -> !results.isEmpty());
        return results.remove(0);
    }

    /**
     * The cast to Integer holds because this listener only ever adds the code c.
     */
    int init(Activity activity, InitInfo info) throws Exception {
        SdkController.getInstance().init(activity, info, (c, m) -> results.add(c));
        return (Integer) next();
    }

    @Test
    public void initCodes() throws Exception {
        Activity activity = start(false);
        // An InitInfo with neither host URL nor secret set is expected to give 1004.
        assertEquals(1004, init(activity, new InitInfo()));
        // Nothing listens on loopback port 1, so the connection fails and init reports 1002.
        assertEquals(1002, init(activity, SdkHelper.initInfo("http://127.0.0.1:1/")));
        // meta is the very Bundle installed as the package's meta-data, so removing a key here
        // changes what init reads; a reachable server then yields 2000.
        SdkHelper.meta.remove("CHANNEL_ID");
        assertEquals(2000, init(activity, SdkHelper.initInfo(SdkHelper.server.url())));
        // Dropping the whole meta-data Bundle gives 1001, a different code from a single missing
        // key.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.ld.sdk").applicationInfo.metaData = null;
        assertEquals(1001, init(activity, SdkHelper.initInfo(SdkHelper.server.url())));
    }

    @Test
    public void channelOverridesAndBaiduSwitch() throws Exception {
        Activity activity = start(false);
        // These keys are set as strings, where SdkHelper put ints; the channel file below is still
        // expected to decide the channel id.
        for (String key : new String[]{"LD_GAME_ID", "CHANNEL_ID", "SUN_CHANNEL_ID"}) {
            SdkHelper.meta.putString(key, "8888");
        }
        SdkHelper.meta.putBoolean("LD_CLOSE_BAIDU", true);
        // With "7-8" in the file, getChannelId returns "7", so the part before the dash becomes
        // the channel id.
        Files.write(new File(activity.getFilesDir(), "channel").toPath(), "7-8".getBytes());
        InitInfo info = SdkHelper.initInfo(SdkHelper.server.url());
        // channelFile is given as the bare name of the file just written into getFilesDir.
        info.channelFile = "channel";
        assertEquals(1000, init(activity, info));
        assertEquals("7", manager.getChannelId());
        assertTrue(manager.isBaiduClosed());
        // A second init with null info is still accepted with 1000 once a first init has
        // succeeded.
        assertEquals(1000, init(activity, null));
        // game 8888 hears of the login only once it is reported
        assertEquals(1, SdkHelper.login(SdkHelper.newName(), "secret1").autoLogin);

        // A fresh SDK with no channelFile set: the channel now comes from sp.bin in the files
        // directory, under the package name com.ld.sdk as key.
        activity = start(false);
        Files.write(new File(activity.getFilesDir(), "sp.bin").toPath(), "com.ld.sdk=5-6".getBytes());
        assertEquals(1000, init(activity, SdkHelper.initInfo(SdkHelper.server.url())));
        // The stored "5-6" comes back from getChannelName with the dash turned into an underscore.
        assertEquals("5_6", SdkController.getInstance().getChannelName());
        // The new meta Bundle has no LD_CLOSE_BAIDU, so the switch reads as off.
        assertFalse(manager.isBaiduClosed());
    }

    @Test
    public void registerLoginSavedSessionAndWrongPassword() throws Exception {
        Activity activity = start(true);
        String name = SdkHelper.newName();
        Session session = SdkHelper.login(name, "secret1");
        // The session's password is not secret1 but HashUtil.hash of sessionId, an underscore and
        // sign.
        assertEquals(HashUtil.hash(session.sessionId + "_" + session.sign), session.password);
        // The login saved the account in AccountFileSystem, and it is the first entry of the user
        // list.
        assertEquals(name, AccountFileSystem.getInstance().getUserList(activity).get(0).username);
        assertEquals(1, AccountFileSystem.getInstance().autoLoadUser(activity).autoLogin);

        // Registering the same name again is refused with the server's "username already exists"
        // message.
        manager.register(SdkHelper.account(name, "secret1"), (c, m) -> results.add(m));
        assertEquals("用户名已存在", next());
        // Same name, but confirmNewPwd differs from password, so the two-passwords-differ message
        // comes back.
        AccountInfo bad = SdkHelper.account(name, "secret1");
        bad.confirmNewPwd = "secret2";
        manager.register(bad, (c, m) -> results.add(m));
        assertEquals(VerifyDesc.TWICE_INPUT_PASSWORD_ATYPISM, next());
        // A wrong password gives 1002 with "wrong username or password" and leaves the manager
        // logged out.
        manager.login(SdkHelper.account(name, "wrong12"), (c, m, s) -> results.add(c + m), (i, n, c) -> { });
        assertEquals("1002用户名或密码错误", next());
        assertFalse(manager.isLoggedIn());
        // Passing the hashed session password as the password gives 1004, not the 1004-free path a
        // plain password takes.
        manager.login(SdkHelper.account(name, session.password), (c, m, s) -> results.add(c), (i, n, c) -> { });
        assertEquals(1004, next());
        // A success without a session is one failure, not a failure and then a login.
        manager.handleLoginResult("{\"status\":1}", SdkHelper.account(name, "x"), (c, m, s) -> results.add(c), (i, n, c) -> { });
        // results must equal exactly [1002]. This also shows that every earlier entry was consumed
        // by next and that no second callback followed.
        assertEquals(Arrays.asList(1002), results);
    }

    @Test
    public void phoneCodesAreChecked() throws Exception {
        start(true);
        AccountInfo info = new AccountInfo();
        info.phone = "13700000001";
        info.verifyCode = "000000";
        // No one has logged in yet after start(true), and binding then gives 2002.
        manager.bindPhone(info, (c, m) -> results.add(c));
        assertEquals(2002, next());
        // From here a user is logged in, so the failures below come from the phone and code
        // themselves.
        SdkHelper.login(SdkHelper.newName(), "secret1");
        // A seven-digit number is rejected with the phone format message.
        manager.sendVerifyCode("1370000", VerifyCodeType.TYPE_USER_BIND_PHONE_VERIFY_SMS, (c, m) -> results.add(m));
        assertEquals(VerifyDesc.PHONE_NUMBER_FORMAT_ERROR, next());
        // The server never sent 000000 to this phone, so binding fails with 1001 and "wrong
        // verification code".
        manager.bindPhone(info, (c, m) -> results.add(c + m));
        assertEquals("1001验证码错误", next());
        AccountInfo phone = new AccountInfo();
        phone.userName = info.phone;
        phone.verifyCode = "123456";
        // With loginWay 2 the login is checked by phone and verification code, as the code-error
        // message below shows; the unsent code yields 1002.
        phone.loginWay = 2;
        manager.login(phone, (c, m, s) -> results.add(c + m), (i, n, c) -> { });
        assertEquals("1002验证码错误", next());
    }

    @Test
    public void changePassword() throws Exception {
        start(true);
        String name = SdkHelper.newName();
        SdkHelper.login(name, "secret1");
        // No user name is given; the call acts on the account logged in above.
        AccountInfo info = SdkHelper.account(null, "secret2");
        info.oldPassword = "secret9";
        info.confirmNewPwd = "secret3";
        manager.changePassword(info, (c, m) -> results.add(c));
        // The mismatch toast is read at once without await, so this check runs synchronously
        // inside changePassword.
        assertEquals(VerifyDesc.TWICE_INPUT_PASSWORD_ATYPISM, ShadowToast.getTextOfLatestToast());
        info.confirmNewPwd = "secret2";
        // With matching new passwords but the wrong old one, the server answers "original password
        // wrong".
        manager.changePassword(info, (c, m) -> results.add(m));
        assertEquals("原密码错误", next());
        info.oldPassword = "secret1";
        manager.changePassword(info, (c, m) -> results.add(c));
        assertEquals(1000, next());
        // Logging in with secret2 shows the change took effect on the server.
        manager.login(SdkHelper.account(name, "secret2"), (c, m, s) -> results.add(c), (i, n, c) -> { });
        assertEquals(1000, next());
    }

    @Test
    public void accountCallsAGameMakes() throws Exception {
        Activity activity = start(true);
        // fastRegister hands back a generated AccountInfo that can go straight to login.
        manager.fastRegister((c, m, a) -> results.add(a));
        AccountInfo quick = (AccountInfo) next();
        manager.login(quick, (c, m, s) -> results.add(s), (i, n, c) -> { });
        Session session = (Session) next();
        assertEquals(quick.userName, session.userName);

        AccountInfo nick = new AccountInfo();
        nick.nickName = "小明";
        manager.updateAccountInfo(nick, (c, m) -> results.add(c));
        assertEquals(1000, next());
        // The session object obtained earlier now has the new nickname, so updateAccountInfo
        // changed it in place.
        assertEquals("小明", session.nickName);
        manager.exchangeToken("x", (c, m) -> results.add(m));
        // Only the length of the exchanged token is checked, since the server generates its value.
        assertTrue(((String) next()).length() > 8);
        manager.fetchUserInfo((c, m) -> results.add(m));
        String user = (String) next();
        assertTrue(user.contains("\"nickName\":\"小明\""));
        // The regex keeps only the digits after "id":, turning, for example, {"id":42,...} into
        // 42.
        int id = Integer.parseInt(user.replaceAll(".*\"id\":(\\d+).*", "$1"));
        // containsId turns true only after a queryUserInfo result has arrived; that result's code
        // is discarded.
        assertFalse(manager.containsId(id));
        manager.queryUserInfo("1", (c, m) -> results.add(c));
        next();
        assertTrue(manager.containsId(id));
        manager.getLdBit((c, b) -> results.add(b));
        // A new account has a balance of "0" and no detail rows.
        assertEquals("0", next());
        manager.getLdBitDetails((c, d) -> results.add(d), "0");
        assertEquals(0, ((List<?>) next()).size());
        // Asking before the data is loaded loads it.
        assertFalse(manager.hasGiftBag(1));
        // getGiftBagNumber returns a single space until the load started by hasGiftBag completes.
        SdkHelper.await(() -> !manager.getGiftBagNumber("1").equals(" "));
        manager.fetchAccountData(true, (c, m, d) -> results.add(d));
        next();
        assertTrue(manager.hasGiftBag(1));
        // addGiftBag adds a bag locally, and its number is looked up by the id written as a
        // string.
        manager.addGiftBag(9, "礼包", "N9", "");
        assertEquals("N9", manager.getGiftBagNumber("9"));
        GameInfo game = new GameInfo();
        game.roleName = "r";
        manager.submitGameInfo(game, (c, m) -> results.add(c));
        assertEquals(1000, next());
        // Empty feedback is refused with "feedback content cannot be empty" even though a phone is
        // given.
        manager.submitFeedback("13700000000", "", (c, m) -> results.add(m));
        assertEquals("反馈内容不能为空", next());
        manager.getLdqInfo((c, i) -> results.add(i));
        // getLdqInfo returns the ldq address built on the host URL passed at init.
        assertEquals(SdkHelper.server.url() + "ldq", next());
        manager.reportLogin(session, "{}", (c, m, s) -> results.add(c));
        assertEquals(1000, next());

        File image = new File(activity.getFilesDir(), "a.png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        List<Long> progress = new ArrayList<>();
        // The same 3-byte file is uploaded twice. progress [0, 3, 0, 3] shows that the progress
        // listener fires at the start and end of each file, one file after the other.
        manager.uploadImageList(Arrays.asList(image.getPath(), image.getPath()), 1, (r, now, all) -> progress.add(now),
                (c, urls) -> results.add(urls));
        List<?> urls = (List<?>) next();
        assertEquals(Arrays.asList(0L, 3L, 0L, 3L), progress);
        // The second returned URL serves back exactly the uploaded bytes.
        try (InputStream in = new URL((String) urls.get(1)).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }
    }

    @Test
    public void inputRules() {
        // A phone number must be 11 digits starting with 1: a leading 2 fails, and so do ten
        // digits.
        assertTrue(ValidatorUtils.isPhoneNumber("13800138000"));
        assertFalse(ValidatorUtils.isPhoneNumber("23800138000"));
        assertFalse(ValidatorUtils.isPhoneNumber("1380013800"));
        assertEquals(VerifyDesc.PHONE_NUMBER_NULL, VerifyDesc.phoneValidation(""));
        // The arguments are phone, password and code. They are checked in that order of errors: an
        // empty code first, even with a bad phone, then the phone format, then a five-character
        // password.
        assertEquals(VerifyDesc.VERIFY_CODE_NULL, VerifyDesc.phoneAndCodePasswordValidation("1", "", ""));
        assertEquals(VerifyDesc.PHONE_NUMBER_FORMAT_ERROR, VerifyDesc.phoneAndCodePasswordValidation("1", "", "1"));
        assertEquals(VerifyDesc.LOGIN_PASSWORD_FORMAT_ERROR, VerifyDesc.phoneAndCodePasswordValidation("13800138000", "12345", "1"));
        // Passwords of 20 characters pass and 21 fail, and the one-letter account name "a" is not
        // refused.
        assertEquals("", VerifyDesc.AccountAndPasswordValidation("a", "12345678901234567890"));
        assertEquals(VerifyDesc.LOGIN_PASSWORD_FORMAT_ERROR, VerifyDesc.AccountAndPasswordValidation("a", "123456789012345678901"));
        // The arguments are account, password and confirmation. The order of errors is: an empty
        // field, an all-digit account, then a password too short, then a mismatch. A six-character
        // password passes the format check.
        assertEquals(VerifyDesc.ACCOUNT_NUMBER_AND_PASSWORD_NULL, VerifyDesc.accountRegister("123", "1", ""));
        assertEquals(VerifyDesc.ACCOUNT_IS_NUMERIC, VerifyDesc.accountRegister("123", "1", "2"));
        assertEquals(VerifyDesc.LOGIN_PASSWORD_FORMAT_ERROR, VerifyDesc.accountRegister("abc", "1", "2"));
        assertEquals(VerifyDesc.TWICE_INPUT_PASSWORD_ATYPISM, VerifyDesc.accountRegister("abc", "123456", "1234567"));
        // An 18-digit id ending in X passes whether the X is upper or lower case, and a name with
        // a middle dot is accepted.
        assertEquals("", VerifyDesc.verifyIdCard("11010519491231002X", "张三"));
        assertEquals("", VerifyDesc.verifyIdCard("11010519491231002x", "阿依·买买"));
        // Changing only the final character gives a checksum error, while month 13 gives a format
        // error instead.
        assertEquals("身份证号码校验错误", VerifyDesc.verifyIdCard("110105194912310021", "张三"));
        assertEquals("身份证号码格式错误", VerifyDesc.verifyIdCard("110105194913310021", "张三"));
        // 15-digit ids are accepted with a valid date and refused with month 13.
        assertEquals("", VerifyDesc.verifyIdCard("110105491231002", "张三"));
        assertEquals("身份证号码格式错误", VerifyDesc.verifyIdCard("110105491331002", "张三"));
        // A one-character name is reported before the empty id is noticed; with a two-character
        // name, the empty id is reported.
        assertEquals(VerifyDesc.REAL_NAME_FORMAT_ERROR, VerifyDesc.verifyIdCard("", "张"));
        assertEquals(VerifyDesc.CARD_ID_NULL, VerifyDesc.verifyIdCard("", "张三"));
    }
}
