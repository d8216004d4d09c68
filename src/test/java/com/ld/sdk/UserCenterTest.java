/*
 * Robolectric tests of the user-center panel, a UserCenterPopupWindow that
 * SdkController.showUserCenter shows over the game activity, against the AccountServer from
 * SdkHelper. setUp inits the SDK and logs in a fresh account. open then takes the panel as the
 * application's latest popup window, waits for its account data or a LoadingView, and advances the
 * looper so the slide-in finishes. The page shown is child 0 of centerLayout, and its buttons
 * carry OPERATE_JUMP_ constants as tags, so tap only reaches buttons on the current page.
 */
package com.ld.sdk;

import static com.ld.sdk.UserCenterPopupWindow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ld.sdk.account.api.AccountManager;
import com.ld.sdk.account.api.ConfigManager;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.ui.accountview.AccountManagerView;
import com.ld.sdk.account.ui.accountview.AccountPageView;
import com.ld.sdk.account.ui.accountview.BaseAccountView;
import com.ld.sdk.account.ui.accountview.LoadingView;
import com.ld.sdk.account.ui.accountview.ModifyPasswordView;
import com.ld.sdk.account.ui.accountview.VerifyIdCardView;
import com.ld.sdk.common.util.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    Activity activity;
    /**
     * Set by open; view, text and type all search this panel's content, so they must come after
     * open.
     */
    UserCenterPopupWindow panel;
    /**
     * JUnit builds a new instance per test, so each test gets its own account name, which setUp
     * registers.
     */
    String name = SdkHelper.newName();

    @Before
    public void setUp() throws Exception {
        activity = SdkHelper.start();
        SdkHelper.login(name, "secret1");
    }

    /** Opens the panel the way the game does and waits for its data and slide-in. */
    void open() throws Exception {
        SdkController.getInstance().showUserCenter(activity);
        panel = (UserCenterPopupWindow) shadowOf(activity.getApplication()).getLatestPopupWindow();
        // Either outcome ends the wait: the data has loaded, or the load failed and the
        // LoadingView page is up.
        SdkHelper.await(() -> panel.mAccountData != null || page() instanceof LoadingView);
        slide();
    }

    void slide() {
        // 400 ms of looper time covers the panel's slide, whether it is sliding in or out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    BaseAccountView page() {
        return (BaseAccountView) ((ViewGroup) view("centerLayout")).getChildAt(0);
    }

    <T extends View> T view(String id) {
        // Searches the whole panel, so frame views such as titleView and backView are found as
        // well as page views.
        return panel.getContentView().findViewById(ResourceUtil.getResId(activity, "id", id));
    }

    String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    void type(String id, String value) {
        ((TextView) view(id)).setText(value);
    }

    void tap(int tag) {
        // findViewWithTag matches by equals, so the boxed int finds the button whose tag holds the
        // same value.
        page().findViewWithTag(tag).performClick();
    }

    void back() {
        view("backView").performClick();
    }

    void awaitToast(String text) throws Exception {
        // These toasts appear only after the server replies, hence the wait.
        SdkHelper.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void panelShowsAccountPageMessagesBackAndClose() throws Exception {
        open();
        // For a new account the nickname shown equals the user name.
        assertEquals("账号：" + name + "\n昵称：" + name, text("account_name"));
        assertEquals(View.VISIBLE, view("vipImageView").getVisibility());
        assertFalse(panel.loadDataPopupWindow != null && panel.loadDataPopupWindow.isShowing());
        // The VIP text arrives separately, so the test waits for it before tapping. The toast then
        // uses a custom view holding vip_level_info_tv.
        SdkHelper.await(() -> panel.mVipInfoText != null);
        view("vipImageView").performClick();
        TextView vipText = ShadowToast.getLatestToast().getView().findViewById(ResourceUtil.getResId(activity, "id", "vip_level_info_tv"));
        assertEquals("当前VIP1，累计充值0元", vipText.getText().toString());
        // The message dot appears once messages load, and it is gone after the message page has
        // been opened and left.
        SdkHelper.await(() -> view("account_msg_dot").getVisibility() == View.VISIBLE);
        tap(OPERATE_JUMP_ACCOUNT_MSG);
        assertEquals("消息中心", text("titleView"));
        assertTrue(text("msg_text").contains("欢迎你，" + name));
        back();
        assertTrue(page() instanceof AccountPageView);
        assertEquals(View.GONE, view("account_msg_dot").getVisibility());
        tap(OPERATE_JUMP_ACCOUNT_CLOSE);
        // Closing needs the slide to run before isShowing turns false.
        slide();
        assertFalse(panel.isShowing());
    }

    @Test
    public void quitLogsOutThroughGamesListener() throws Exception {
        int[] heard = {0};
        // The explicit login first sets heard to 1000, so a 2 afterwards can only come from the
        // panel's quit reaching gameListener.
        SdkController.getInstance().gameListener = (c, m, s) -> heard[0] = c;
        SdkController.getInstance().login(activity, SdkHelper.account(name, "secret1"), (c, m, s) -> heard[0] = c);
        SdkHelper.await(() -> heard[0] == 1000);
        open();
        tap(OPERATE_JUMP_ACCOUNT_QUIT);
        slide();
        assertEquals(2, heard[0]);
        assertFalse(SdkController.getInstance().isLoggedIn());
        assertFalse(panel.isShowing());
    }

    @Test
    public void modifyPasswordNeedsOldPasswordThenGoesBack() throws Exception {
        open();
        tap(OPERATE_JUMP_ACCOUNT_ACCOUNT_MANAGER);
        // The password page sits under the account manager page, so two taps are needed.
        tap(OPERATE_JUMP_ACCOUNT_MODIFY_PASSWORD);
        type("pwd_old", "wrong1");
        type("pwd_new", "secret2");
        type("pwd_confirm", "secret2");
        view("pwd_submit").performClick();
        awaitToast("原密码错误");
        // A wrong old password keeps the same page, while the correct one below returns to
        // AccountManagerView.
        assertTrue(page() instanceof ModifyPasswordView);
        type("pwd_old", "secret1");
        view("pwd_submit").performClick();
        awaitToast("密码修改成功");
        assertTrue(page() instanceof AccountManagerView);
    }

    @Test
    public void changePhoneUnbindsWithCode() throws Exception {
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        int[] code = {0};
        AccountManager.getInstance().sendVerifyCode(phone, VerifyCodeType.TYPE_USER_BIND_PHONE_VERIFY_SMS, (c, m) -> code[0] = c);
        SdkHelper.await(() -> code[0] != 0);
        AccountInfo info = new AccountInfo();
        info.phone = phone;
        info.verifyCode = SdkHelper.code(phone);
        // Storing c + 1 means the wait for 1001 only passes when bindPhone gives 1000. Waiting for
        // 1000 directly could already hold from sendVerifyCode's code.
        AccountManager.getInstance().bindPhone(info, (c, m) -> code[0] = c + 1);
        SdkHelper.await(() -> code[0] == 1001);
        open();
        tap(OPERATE_JUMP_ACCOUNT_ACCOUNT_MANAGER);
        tap(OPERATE_JUMP_ACCOUNT_CHANGE_PHONE);
        assertEquals("已绑定手机：" + phone, text("unbind_phone"));
        view("unbind_get_code").performClick();
        // The button text turns to a "get again" countdown once the code is sent; the test then
        // reads the code from the log.
        SdkHelper.await(() -> text("unbind_get_code").startsWith("重新获取"));
        type("unbind_code", SdkHelper.code(phone));
        view("unbind_submit").performClick();
        awaitToast("解绑成功");
        assertTrue(page() instanceof AccountManagerView);
        // After unbinding, the manager page's phone entry reads "bind phone" again.
        assertEquals("绑定手机", text("manager_phone"));
    }

    @Test
    public void accountSecurityNicknameAndIdCard() throws Exception {
        open();
        tap(OPERATE_JUMP_ACCOUNT_ACCOUNT_MANAGER);
        type("manager_nick", "新昵称");
        view("manager_nick_save").performClick();
        awaitToast("昵称修改成功");
        tap(OPERATE_JUMP_ACCOUNT_VERIFY_ID_CARD);
        type("id_name", "张三");
        type("id_card", "110105194912310021");
        view("id_submit").performClick();
        // A bad check digit is refused without a server call: the toast is read at once, and the
        // page stays.
        assertEquals("身份证号码校验错误", ShadowToast.getTextOfLatestToast());
        assertTrue(page() instanceof VerifyIdCardView);
        type("id_card", "11010519491231002X");
        view("id_submit").performClick();
        awaitToast("实名认证成功");
        // After verification, the real-name entry on the manager page is hidden.
        assertEquals(View.GONE, view("manager_real_name").getVisibility());
        back();
        // Back on the account page, the header shows the new nickname.
        assertTrue(text("account_name").endsWith("昵称：新昵称"));
    }

    @Test
    public void gameTaskClaim() throws Exception {
        open();
        // The task summary shows the count only after task data loads.
        SdkHelper.await(() -> text("account_task").contains("1个可领取"));
        tap(OPERATE_JUMP_GAME_TASK);
        ViewGroup list = view("task_list");
        TextView first = (TextView) list.getChildAt(0);
        assertEquals("首次登录 10积分 领取", first.getText().toString());
        // The second task row is disabled.
        assertFalse(list.getChildAt(1).isEnabled());
        first.performClick();
        awaitToast("领取成功");
        // child 0 is fetched afresh on each check, because the claim rewrites that row's text.
        SdkHelper.await(() -> ((TextView) list.getChildAt(0)).getText().toString().equals("首次登录 10积分 已领取"));
        assertFalse(list.getChildAt(0).isEnabled());
    }

    @Test
    public void giftBagsOrdersMoneyBagChargeAndVipPage() throws Exception {
        open();
        tap(OPERATE_JUMP_ACCOUNT_GIFT_BAG);
        assertTrue(text("gift_text").startsWith("新手礼包："));
        back();
        tap(OPERATE_JUMP_ACCOUNT_ORDER);
        assertEquals("暂无订单", text("order_text"));
        back();
        tap(OPERATE_JUMP_MONEY_BAG);
        SdkHelper.await(() -> text("money_ldbit").equals("乐点余额：0"));
        assertEquals("优惠券（0张）", text("money_coupons"));
        tap(OPERATE_JUMP_ACCOUNT_COUPONS);
        assertEquals("暂无优惠券", text("coupon_text"));
        back();
        // Charge opens from the money-bag page, so two backs return to the account page before the
        // VIP tap.
        tap(OPERATE_JUMP_LDBIT_CHARGE);
        SdkHelper.await(() -> text("charge_ldbit").equals("乐点余额：0") && text("charge_details").equals("暂无乐点明细"));
        back();
        back();
        tap(OPERATE_JUMP_VIP_PAGE);
        // The VIP page loads the host URL's vip path into a WebView.
        assertEquals(SdkHelper.server.url() + "vip", shadowOf((WebView) view("vip_web")).getLastLoadedUrl());
    }

    @Test
    public void failedLoadShowsLoadingPageAndReloadRecovers() throws Exception {
        // A closed loopback port makes the panel's first data load fail, which leaves the
        // LoadingView up.
        ConfigManager.getInstance().setHostUrl("http://127.0.0.1:1/");
        open();
        assertTrue(page() instanceof LoadingView);
        ConfigManager.getInstance().setHostUrl(SdkHelper.server.url());
        // The reload tag on the loading page retries once the host URL is restored.
        tap(OPERATE_JUMP_RELOAD_DATA);
        SdkHelper.await(() -> panel.mAccountData != null);
        assertTrue(page() instanceof AccountPageView);
        assertTrue(text("account_name").contains(name));
    }
}
