/*
 * Side-panel user center that slides in from the start edge of the activity and shows one page at
 * a time from a stack of lazily created BaseAccountView pages. Views carry integer tags, and
 * onClick switches on them to push a page, pop back, launch LoginActivity or close. dismiss is
 * overridden: on an inner page it pops one level, and only on the root or loading page (or after
 * an explicit close) does it run the slide-out animation, whose DismissCallback leads to
 * superDismiss. User data, messages, VIP info and game tasks are requested through SdkController
 * with callback objects that hold this window.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.entry.info.GameTaskInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.accountview.AccountManagerView;
import com.ld.sdk.account.ui.accountview.AccountMsgView;
import com.ld.sdk.account.ui.accountview.AccountPageView;
import com.ld.sdk.account.ui.accountview.BaseAccountView;
import com.ld.sdk.account.ui.accountview.CouponsAccountView;
import com.ld.sdk.account.ui.accountview.GameTaskAccountView;
import com.ld.sdk.account.ui.accountview.GiftBagAccountView;
import com.ld.sdk.account.ui.accountview.LDBitChargeView;
import com.ld.sdk.account.ui.accountview.LdVipPage;
import com.ld.sdk.account.ui.accountview.LoadingView;
import com.ld.sdk.account.ui.accountview.ModifyPasswordView;
import com.ld.sdk.account.ui.accountview.MoneyBagView;
import com.ld.sdk.account.ui.accountview.OrdersAccountView;
import com.ld.sdk.account.ui.accountview.UnbindPhoneView;
import com.ld.sdk.account.ui.accountview.VerifyIdCardView;
import com.ld.sdk.account.ui.stackview.weight.CircleImageView;
import com.ld.sdk.common.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Stack;

public class UserCenterPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Tag values read back by onClick's switch; each must stay distinct.
     */
    public static final int OPERATE_JUMP_ACCOUNT_PAGE = 1000;
    public static final int OPERATE_JUMP_ACCOUNT_BIND_PHONE = 2000;
    public static final int OPERATE_JUMP_ACCOUNT_CHANGE_PHONE = 3000;
    public static final int OPERATE_JUMP_ACCOUNT_UPDATE_PASSWORD = 4000;
    public static final int OPERATE_JUMP_ACCOUNT_GIFT_BAG = 5000;
    public static final int OPERATE_JUMP_ACCOUNT_ORDER = 6000;
    public static final int OPERATE_JUMP_ACCOUNT_COUPONS = 7000;
    public static final int OPERATE_JUMP_ACCOUNT_QUIT = 8000;
    public static final int OPERATE_JUMP_ACCOUNT_VERIFY_ID_CARD = 9000;
    public static final int OPERATE_JUMP_ACCOUNT_MSG = 10000;
    public static final int OPERATE_JUMP_ACCOUNT_ACCOUNT_MANAGER = 11000;
    public static final int OPERATE_JUMP_ACCOUNT_MODIFY_PASSWORD = 12000;
    public static final int OPERATE_JUMP_ACCOUNT_BACK = 13000;
    public static final int OPERATE_JUMP_ACCOUNT_CLOSE = 14000;
    public static final int OPERATE_JUMP_SHOW_VIP_LEVEL = 15000;
    public static final int OPERATE_JUMP_RELOAD_DATA = 17000;
    public static final int OPERATE_JUMP_MONEY_BAG = 18000;
    public static final int OPERATE_JUMP_VIP_PAGE = 19000;
    public static final int OPERATE_JUMP_LDBIT_CHARGE = 20000;// 乐点充值
    public static final int OPERATE_JUMP_GAME_TASK = 21000;// 任务中心

    /**
     * Captured once in the constructor and handed to the coupons and ID-card pages; it is not
     * updated afterwards.
     */
    private boolean isLandscape;

    private RelativeLayout centerView;
    private TextView titleView;
    private ImageView backView;
    ImageView vipImageView;
    private CircleImageView profile_image;

    Activity mActivity;
    private BaseAccountView mCurrentView;
    /**
     * Pages the back action walks through. popViewFromStack never removes the last entry, and
     * mCurrentView tracks the top after each push or pop.
     */
    private Stack<BaseAccountView> mViewStack = new Stack<>();
    FrameLayout mUserCenterDialogLayout;
    PopupWindow loadDataPopupWindow;
    String mVipInfoText;
    Toast mToast;
    /**
     * When true, dismiss closes the whole window even from an inner page instead of popping one
     * level.
     */
    boolean isUserClickClose = false;
    /**
     * Cleared at the start of every slide animation; dismiss does nothing while it is false.
     */
    boolean isAnimationEnd = true;
    AccountData mAccountData;

    AccountPageView accountPageView;
    private CouponsAccountView couponsAccountView;
    private GiftBagAccountView giftBagAccountView;
    private MoneyBagView moneyBagView;
    private LdVipPage ldVipPage;
    private LDBitChargeView ldBitChargeView;//乐点充值
    private OrdersAccountView ordersAccountView;
    private VerifyIdCardView verifyIdCardView;
    private AccountManagerView accountManagerView;
    private AccountMsgView accountMsgView;
    private ModifyPasswordView modifyPasswordView;
    private UnbindPhoneView unbindPhoneView;
    private LoadingView loadingView;
    private GameTaskAccountView gameTaskAccountView;

    /**
     * False only while dismissLoadDataWindow is closing the loading window, so code reading it can
     * tell that dismiss apart from others.
     */
    boolean isUserClear = true;
    boolean isShowFlyingBall;
    /**
     * Used as the slide distance and as the loading window width. While it is still 0, the
     * animation moves nothing.
     */
    int mPopupWindowWidth;
    List<GameTaskInfo> gameTaskInfos;//游戏任务

    /**
     * findViews inflates the layout, shows the window and pushes the root page; user data is
     * requested only after that.
     */
    public UserCenterPopupWindow(Activity context, boolean isShowFlyingBall, int type) {
        super(context);
        this.isShowFlyingBall = isShowFlyingBall;
        mActivity = context;
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        findViews(context, type);
        getUserData();
    }

    private void findViews(Activity context, int type) {
        // Layouts and ids are resolved by name through getIdentifier, so these names must exist in
        // the host app's package.
        View view = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("ld_user_center_dialog_layout", "layout", context.getPackageName()), null);
        mUserCenterDialogLayout = (FrameLayout) view.findViewById(mActivity.getResources().getIdentifier("user_center_dialog_layout", "id", mActivity.getPackageName()));
        centerView = (RelativeLayout) view.findViewById(context.getResources().getIdentifier("centerLayout", "id", context.getPackageName()));
        titleView = (TextView) view.findViewById(context.getResources().getIdentifier("titleView", "id", context.getPackageName()));
        backView = (ImageView) view.findViewById(context.getResources().getIdentifier("backView", "id", context.getPackageName()));
        vipImageView = (ImageView) view.findViewById(context.getResources().getIdentifier("vipImageView", "id", context.getPackageName()));
        profile_image = (CircleImageView) view.findViewById(context.getResources().getIdentifier("profile_image", "id", context.getPackageName()));
        // The tags route taps on the back arrow and the VIP icon through onClick.
        backView.setTag(OPERATE_JUMP_ACCOUNT_BACK);
        backView.setOnClickListener(this);
        vipImageView.setTag(OPERATE_JUMP_SHOW_VIP_LEVEL);
        vipImageView.setOnClickListener(this);
        setPopupWindow(view, context, type);
    }

    /**
     * Closes the window directly, bypassing the overridden dismiss. It also drops the loading
     * window reference and removes the dim flag if the activity is still alive.
     */
    public void superDismiss() {
        loadDataPopupWindow = null;
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        super.dismiss();
    }

    @Override
    public void dismiss() {
        if (isAnimationEnd) {
            // Root or loading page, no page at all, or an explicit close: slide out and close.
            // Otherwise a dismiss, such as an outside touch or back press, only goes back one
            // page.
            if (isUserClickClose ||
                    mCurrentView == null ||
                    mCurrentView instanceof AccountPageView ||
                    mCurrentView instanceof LoadingView) {
                startPopWindowAnimation(false, new DismissCallback(this));
            } else {
                // With a single entry on the stack, popViewFromStack calls dismiss again. The top
                // is then the root page, so this second call takes the slide-out branch.
                popViewFromStack();
            }
        }
    }

    private void setPopupWindow(View view, Activity context, int type) {
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Setting a background drawable lets outside touches and the back key dismiss the window.
        setBackgroundDrawable(new BitmapDrawable());
        // The window is not showing yet, so pushView2Stack returns at once here. The root page is
        // actually pushed by setLayoutWidth after showAtLocation.
        pushView2Stack(getAccountPageView());
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.START, 0, 0);
        setLayoutWidth(view, context);
        setOnDismissListener(new OnPopupDismissListener(this));
        setTouchInterceptor(new TouchInterceptListener(this));
        // A throwaway view carrying the charge tag is clicked, so the charge page is pushed
        // through onClick on top of the root, just like a user tap.
        if (type == OPERATE_JUMP_LDBIT_CHARGE) {
            View fakeView = new View(context);
            fakeView.setTag(OPERATE_JUMP_LDBIT_CHARGE);
            fakeView.setOnClickListener(this);
            fakeView.performClick();
        }
    }

    private void setLayoutWidth(View pop, Activity context) {
        // First push that takes effect, because the window is now showing; the root page becomes
        // the bottom of the stack.
        pushView2Stack(getAccountPageView());
        // The panel width can only be measured after layout, so the work is left to
        // LayoutReadyListener.
        pop.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, pop, context));
    }

    /**
     * Slide in runs from -width to 0 and slide out from 0 to -width, over 300 ms. fillAfter keeps
     * the end position. If the window is not showing, it returns before any animation or callback
     * is set up.
     */
    final void startPopWindowAnimation(boolean isFadeIn, AnimationEndCallback callback) {
        isAnimationEnd = false;
        if (mUserCenterDialogLayout == null || !isShowing()) {
            return;
        }
        int fromXDelta = isFadeIn ? -mPopupWindowWidth : 0;
        int toXDelta = isFadeIn ? 0 : -mPopupWindowWidth;
        TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        mUserCenterDialogLayout.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new SlideAnimationListener(this, isFadeIn, callback));
    }

    void pushView2Stack(BaseAccountView newView) {
        // Pushing is a no-op while the window is hidden.
        if (!isShowing()) {
            return;
        }
        closeToast();
        centerView.removeAllViews();
        // The previous top only loses focus; it stays on the stack so back can return to it.
        if (mViewStack.size() > 0) {
            View curView = mViewStack.peek();
            curView.clearFocus();
        }
        mViewStack.push(newView);
        // mCurrentView must be set before setAccountAndVip, which chooses the header layout from
        // its type.
        mCurrentView = newView;
        setAccountAndVip();
        mCurrentView.resetView();
        centerView.removeAllViews();
        centerView.addView(newView);
        newView.requestFocus();
    }

    /**
     * Returns the page now shown, or null when nothing was popped. Null is returned when
     * ldVipPage.isWebBack() returns true, or when one entry or fewer remains (or the window is
     * hidden), in which case dismiss is called. For example, the stack [root, coupons] pops
     * coupons, shows root and returns root.
     */
    private View popViewFromStack() {
        if (mViewStack.size() > 1 && isShowing()) {
            if (mCurrentView instanceof LdVipPage && ldVipPage != null && ldVipPage.isWebBack()) {
                return null;
            } else {
                View curView = mViewStack.pop();
                curView.clearFocus();
                BaseAccountView preView = mViewStack.peek();
                mCurrentView = preView;
                setAccountAndVip();
                mCurrentView.resetView();
                centerView.removeAllViews();
                centerView.addView(preView);
                preView.requestFocus();
                // On return to the root, hot items are refreshed, and getAccountPageView reapplies
                // the current game task list.
                if (preView instanceof AccountPageView) {
                    if (accountPageView != null) {
                        accountPageView.updateHotShow(mActivity);
                        getAccountPageView();
                    }
                }
                return preView;
            }
        } else {
            dismiss();
            return null;
        }
    }

    /**
     * Builds the header for the current page. The root and loading pages show the avatar and the
     * VIP icon with a left-offset title, while inner pages show a centered title and a back arrow.
     */
    final void setAccountAndVip() {
        if (mCurrentView instanceof AccountPageView || mCurrentView instanceof LoadingView) {
            backView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // A left margin of 75dp converted to pixels; at density 2.0 this gives 150 px.
            layoutParams.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75f, mActivity.getResources().getDisplayMetrics()), 0, 0, 0);
            titleView.setLayoutParams(layoutParams);
            profile_image.setVisibility(View.VISIBLE);
            // Without a login, a session or the icon view, only the title is set and the VIP icon
            // keeps its previous visibility.
            if (!SdkController.getInstance().isLoggedIn() || SdkController.getInstance().getSession() == null || vipImageView == null) {
                titleView.setText(mCurrentView.getTitle());
                return;
            }
            // A vipLevel of "3" selects the drawable "ld_vip3". A level of "0" or null hides the
            // icon, as does any exception while loading the drawable.
            if (mAccountData != null && mAccountData.vipLevel != null && !mAccountData.vipLevel.equals("0")) {
                try {
                    String drawableName = String.format("ld_vip%s", mAccountData.vipLevel);
                    vipImageView.setVisibility(View.VISIBLE);
                    vipImageView.setImageDrawable(ContextCompat.getDrawable(mActivity, ResourceUtil.getResourceId(mActivity, "drawable", drawableName)));
                } catch (Exception e) {
                    vipImageView.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else {
                vipImageView.setVisibility(View.GONE);
            }
        } else {
            // Inner pages: centered title, back arrow shown, avatar and VIP icon hidden.
            titleView.setGravity(Gravity.CENTER);
            vipImageView.setVisibility(View.GONE);
            profile_image.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(titleView.getLayoutParams());
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleView.setLayoutParams(layoutParams);
        }
        titleView.setText(mCurrentView.getTitle());
    }

    final void closeToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * Does nothing when there is no VIP text. Otherwise it shows a custom toast and passes it,
     * with the icon's window coordinates, to VipInfoLayoutListener on the toast's layout. The new
     * toast is not stored in mToast, and any exception is only printed.
     */
    private void showVipLevelInfo() {
        try {
            if (mVipInfoText == null || mVipInfoText.equals("")) {
                return;
            }
            View toastRoot = LayoutInflater.from(mActivity).inflate(mActivity.getResources().getIdentifier("ld_vip_level_info_layout", "layout", mActivity.getPackageName()), null);
            TextView message = (TextView) toastRoot.findViewById(mActivity.getResources().getIdentifier("vip_level_info_tv", "id", mActivity.getPackageName()));
            message.setText(mVipInfoText);
            // Position of the vip icon, used to place the toast next to it
            int[] location = new int[2];
            vipImageView.getLocationInWindow(location);
            final int x = location[0];
            final int y = location[1];
            Toast toast = new Toast(mActivity);
            toast.setView(toastRoot);
            toast.show();
            toastRoot.getViewTreeObserver().addOnGlobalLayoutListener(new VipInfoLayoutListener(this, toast, toastRoot, x, y));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the avatar only for a non-empty URL; otherwise the current image stays.
     */
    final void showUserAvatar() {
        Session session = SdkController.getInstance().getSession();
        if (session != null && session.avatarUrl != null && !session.avatarUrl.equals("")) {
            ImageLoader.getInstance().displayImage(session.avatarUrl, profile_image);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed to int, so every view routed here must carry an Integer tag; a null
        // tag throws NullPointerException.
        switch ((int) v.getTag()) {
            case OPERATE_JUMP_ACCOUNT_PAGE:
                pushView2Stack(getAccountPageView());
                break;

            case OPERATE_JUMP_ACCOUNT_BIND_PHONE:
                LoginActivity.launch(mActivity, 42);
                break;

            case OPERATE_JUMP_ACCOUNT_CHANGE_PHONE:
                pushView2Stack(getUnbindPhoneView());
                break;

            case OPERATE_JUMP_ACCOUNT_UPDATE_PASSWORD:
                LoginActivity.launch(mActivity, 41);
                break;

            case OPERATE_JUMP_ACCOUNT_GIFT_BAG:
                pushView2Stack(getGiftBagAccountView());
                break;

            case OPERATE_JUMP_ACCOUNT_ORDER:
                pushView2Stack(getOrdersAccountView());
                break;

            case OPERATE_JUMP_ACCOUNT_COUPONS:
                pushView2Stack(getCouponsAccountView());
                break;

            case OPERATE_JUMP_ACCOUNT_QUIT:
                // The controller is notified first. The window closes only if the activity is not
                // finishing, with isUserClickClose set so dismiss slides out the whole panel even
                // from an inner page.
                SdkController.getInstance().notifyAccountAction(2);
                if (!mActivity.isFinishing()) {
                    isShowFlyingBall = false;
                    isUserClickClose = true;
                    dismiss();
                }
                break;

            case OPERATE_JUMP_ACCOUNT_VERIFY_ID_CARD:
                pushView2Stack(getVerifyIdCardView());
                break;

            case OPERATE_JUMP_ACCOUNT_MSG:
                pushView2Stack(getMsgView());
                // The root page's hot items are refreshed after the message page opens.
                if (accountPageView != null)
                    accountPageView.updateHotShow(mActivity);
                break;

            case OPERATE_JUMP_ACCOUNT_ACCOUNT_MANAGER:
                pushView2Stack(getAccountManagerView());
                break;

            case OPERATE_JUMP_ACCOUNT_MODIFY_PASSWORD:
                pushView2Stack(getModifyPwdView());
                break;

            case OPERATE_JUMP_ACCOUNT_BACK:
                // Null covers both the VIP web-back case and the case where no page was left to
                // pop.
                if (popViewFromStack() == null) {
                    SdkController.getInstance().notifyAccountAction(3);
                }
                break;

            case OPERATE_JUMP_ACCOUNT_CLOSE:
                // The close button is disabled so repeated taps cannot start a second close.
                v.setEnabled(false);
                isUserClickClose = true;
                dismiss();
                break;

            case OPERATE_JUMP_SHOW_VIP_LEVEL:
                // Gravity.TOP + Gravity.LEFT equals TOP | LEFT because the bits don't overlap. An
                // existing top-left toast is shown again with a long duration instead of building
                // a new one.
                if (mToast != null && mToast.getGravity() == Gravity.TOP + Gravity.LEFT) {
                    mToast.setDuration(Toast.LENGTH_LONG);
                    mToast.show();
                    break;
                }
                showVipLevelInfo();
                break;

            case OPERATE_JUMP_RELOAD_DATA:
                // The root page is shown first, then user data is requested again.
                pushView2Stack(getAccountPageView());
                getUserData();
                break;

            case OPERATE_JUMP_MONEY_BAG:
                pushView2Stack(getMoneyBagView());
                // getMoneyBagView has just assigned moneyBagView. The count is 0 when there is no
                // account data or coupon list.
                moneyBagView.setCouponsNumber((mAccountData != null && mAccountData.couponsItemList != null) ? mAccountData.couponsItemList.size() : 0);
                break;

            case OPERATE_JUMP_VIP_PAGE:
                pushView2Stack(getVipPage());
                break;
            case OPERATE_JUMP_LDBIT_CHARGE:
                pushView2Stack(getLDBitCharge());
                // ldBitChargeView was assigned by getLDBitCharge just above, so it is not null
                // here.
                ldBitChargeView.updateData();
                break;
            case OPERATE_JUMP_GAME_TASK:
                pushView2Stack(getGameTask());
                break;
        }

    }

    private void getUserData() {
        // The callback object holds this window so it can update the panel when the data arrives.
        SdkController.getInstance().requestUserData(true, new UserDataCallback(this));
    }

    /**
     * Messages and VIP info are requested separately, so their callbacks may arrive in either
     * order.
     */
    public void getMsgAndVip() {
        SdkController.getInstance().requestMsg(new MsgCallback(this));
        SdkController.getInstance().requestVipInfo(new VipInfoCallback(this));
    }

    void dismissLoadDataWindow() {
        isUserClear = false;
        if (loadDataPopupWindow != null && loadDataPopupWindow.isShowing()) {
            loadDataPopupWindow.dismiss();
        }
        isUserClear = true;
    }

    /**
     * Skipped when the user center is hidden. Otherwise it opens a second window over the same
     * start edge with a half-transparent black background and a running frame animation, and sets
     * its width to mPopupWindowWidth so it covers exactly the panel.
     */
    void showPopupWindow() {
        if (!isShowing()) {
            return;
        }
        View view = LayoutInflater.from(mActivity).inflate(ResourceUtil.getResourceId(mActivity, "layout", "ld_user_center_loading"), null);
        ImageView loadingImage = (ImageView) view.findViewById(ResourceUtil.getResourceId(mActivity, "id", "kkk_loading_img"));
        AnimationDrawable ad = (AnimationDrawable) loadingImage.getDrawable();
        ad.start();
        loadDataPopupWindow = new PopupWindow(mActivity);
        loadDataPopupWindow.setContentView(view);
        loadDataPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        loadDataPopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        loadDataPopupWindow.setFocusable(true);
        loadDataPopupWindow.setTouchable(true);
        loadDataPopupWindow.setOutsideTouchable(true);
        loadDataPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        loadDataPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.START, 0, 0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The width is applied after showAtLocation, because the content only has layout params
        // once it is attached.
        layoutParams.width = mPopupWindowWidth;
        view.setLayoutParams(layoutParams);
        loadDataPopupWindow.setOnDismissListener(new LoadingDismissListener(this, loadingImage));
    }

    /**
     * 查询游戏任务
     */
    final void requestGameTaskInfo() {
        SdkController.getInstance().requestGameTasks(new GameTaskCallback(this));
    }

    /**
     * The root page is created once, but every call reapplies the current gameTaskInfos. Calling
     * it is also how the root's task list gets refreshed.
     */
    private BaseAccountView getAccountPageView() {
        if (accountPageView == null) {
            accountPageView = new AccountPageView(mActivity, this);
        }
        //加载游戏任务
        accountPageView.showGameTask(gameTaskInfos);
        return accountPageView;
    }

    /**
     * Each page is created on first use and reused, so it keeps its state across later pushes.
     */
    private BaseAccountView getCouponsAccountView() {
        if (couponsAccountView == null) {
            couponsAccountView = new CouponsAccountView(mActivity, this, isLandscape);
        }
        return couponsAccountView;
    }

    private BaseAccountView getMoneyBagView() {
        if (moneyBagView == null) {
            moneyBagView = new MoneyBagView(mActivity, this);
        }
        return moneyBagView;
    }

    private BaseAccountView getVipPage() {
        if (ldVipPage == null) {
            ldVipPage = new LdVipPage(mActivity, this);
        }
        return ldVipPage;
    }
    private BaseAccountView getGameTask() {
        if (gameTaskAccountView == null) {
            // The task list is passed only at first creation; a later reassignment of
            // gameTaskInfos does not reach an existing page.
            gameTaskAccountView = new GameTaskAccountView(mActivity,gameTaskInfos);
        }
        return gameTaskAccountView;
    }

    //乐点充值
    private BaseAccountView getLDBitCharge() {
        if (ldBitChargeView == null) {
            // The VIP level is fixed when the page is first created, with "0" when no account data
            // or level is present.
            ldBitChargeView = new LDBitChargeView(mActivity, mAccountData != null && mAccountData.vipLevel != null ? mAccountData.vipLevel : "0");
        }
        return ldBitChargeView;
    }

    private BaseAccountView getGiftBagAccountView() {
        if (giftBagAccountView == null) {
            giftBagAccountView = new GiftBagAccountView(mActivity);
        }
        return giftBagAccountView;
    }

    private BaseAccountView getOrdersAccountView() {
        if (ordersAccountView == null) {
            ordersAccountView = new OrdersAccountView(mActivity, this);
        }
        return ordersAccountView;
    }

    private VerifyIdCardView getVerifyIdCardView() {
        if (verifyIdCardView == null) {
            verifyIdCardView = new VerifyIdCardView(mActivity, this, isLandscape);
        }
        return verifyIdCardView;
    }

    private AccountManagerView getAccountManagerView() {
        if (accountManagerView == null) {
            accountManagerView = new AccountManagerView(mActivity, this);
        }
        return accountManagerView;
    }

    private AccountMsgView getMsgView() {
        if (accountMsgView == null) {
            accountMsgView = new AccountMsgView(mActivity, this);
        }
        return accountMsgView;
    }

    private ModifyPasswordView getModifyPwdView() {
        if (modifyPasswordView == null) {
            modifyPasswordView = new ModifyPasswordView(mActivity, this);
        }
        return modifyPasswordView;
    }

    private UnbindPhoneView getUnbindPhoneView() {
        if (unbindPhoneView == null) {
            unbindPhoneView = new UnbindPhoneView(mActivity, this);
        }
        return unbindPhoneView;
    }

    /**
     * Not private, so other classes in this package can obtain the loading page.
     */
    LoadingView getLoadingView() {
        if (loadingView == null) {
            loadingView = new LoadingView(mActivity, this);
        }
        return loadingView;
    }
}
