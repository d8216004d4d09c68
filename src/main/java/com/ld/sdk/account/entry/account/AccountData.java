/*
 * A plain holder for the user-center lists that the gift bag and coupon pages render.
 */
package com.ld.sdk.account.entry.account;

import java.util.List;

/**
 * 从服务器获取的用户中心数据
 */
public class AccountData
{
    public String vipLevel;
    public List<GiftBagItem> giftBagItemList;
    public List<String> couponsItemList;
    public List<String> orderItemList;
}
