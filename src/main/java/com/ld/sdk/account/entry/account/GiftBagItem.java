/*
 * One gift bag; the gift page shows its name and number.
 */
package com.ld.sdk.account.entry.account;

public class GiftBagItem
{
    public String packageId;
    public String name;
    public String number;
    public String desc;
}
