/*
 * Parses the user-center reply into an AccountData holding the VIP level, gift bags, coupons and
 * orders, stores it in AccountManager.accountData and tells the optional listener. On failure the
 * stored data is not touched, so the previous AccountData stays.
 */
package com.ld.sdk.account.api;

import com.ld.sdk.account.api.result.StatusResult;
import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.entry.account.GiftBagItem;
import com.ld.sdk.account.listener.AccountListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// 用户中心数据：VIP等级、礼包、优惠券和订单
class FetchAccountDataCallback implements ResponseCallback
{
    final AccountManager accountManager;
    final AccountListener listener;

    FetchAccountDataCallback(AccountManager accountManager, AccountListener listener)
    {
        this.accountManager = accountManager;
        this.listener = listener;
    }

    @Override
    public void onResponse(String content)
    {
        StatusResult result = StatusResult.parse(content);
        // Failure codes: no parsed result gives 1002 with a fixed network-error message, status -1
        // gives 1003, any other non-1 status 1001; the last two carry the server message.
        if (result == null || result.status != 1)
        {
            // The listener may be null; then a successful reply only updates accountData.
            if (listener != null)
            {
                listener.callback(result == null ? 1002 : result.status == -1 ? 1003 : 1001,
                        result == null ? "网络异常！" : result.msg, null);
            }
            return;
        }
        AccountData data = new AccountData();
        // Falls back to "0" when the field is missing.
        data.vipLevel = result.json.optString("vipLevel", "0");
        data.giftBagItemList = new ArrayList<>();
        JSONArray gifts = result.json.optJSONArray("giftBags");
        // A missing giftBags array yields an empty list rather than null.
        for (int i = 0; gifts != null && i < gifts.length(); i++)
        {
            JSONObject json = gifts.optJSONObject(i);
            GiftBagItem item = new GiftBagItem();
            item.packageId = json.optString("packageId");
            item.name = json.optString("name");
            item.number = json.optString("number");
            item.desc = json.optString("desc");
            data.giftBagItemList.add(item);
        }
        // Coupons and orders are kept as plain strings, one per array element.
        data.couponsItemList = strings(result.json.optJSONArray("coupons"));
        data.orderItemList = strings(result.json.optJSONArray("orders"));
        // accountData is replaced before the listener runs, so the listener receives the same
        // object that is stored.
        accountManager.accountData = data;
        if (listener != null)
        {
            listener.callback(1000, result.msg, data);
        }
    }

    /**
     * A null array gives an empty list; each element is turned to text by optString.
     */
    private static List<String> strings(JSONArray array)
    {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++)
        {
            list.add(array.optString(i));
        }
        return list;
    }
}
