/*
 * Hosts the welfare web page inside the user center. The constructor loads the URL from
 * ConfigManager into the page's WebView, and isWebBack lets a back press step through the page
 * history before the page is left.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ld.sdk.UserCenterPopupWindow;
import com.ld.sdk.account.api.ConfigManager;

public class LdVipPage extends BaseAccountView {
    final WebView webView;

    public LdVipPage(Activity activity, UserCenterPopupWindow owner) {
        super(activity, "ld_vip_page");
        webView = find("vip_web");
        // Without a WebViewClient, the WebView could hand link clicks to an external browser
        // instead of loading them itself.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ConfigManager.getInstance().getWelfareUrl());
    }

    @Override
    public String getTitle() {
        return "VIP福利";
    }

    @Override
    public void resetView() {
    }

    // 网页能后退时后退
    public boolean isWebBack() {
        // Returns true when the press was spent on page history, telling the caller not to leave
        // the page.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
