/*
 * Holds public string constants, including the SDK version name and its matching version code.
 */
package com.ld.sdk.account.api;

public class LdApiConfig {
    public static final String QQ = "100000000";
    public static final String VERSION_NAME = "V2.3.7";
    public static final String VERSION_CODE = "2370";
}
