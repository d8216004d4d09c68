/*
 * Turns a string into its MD5 digest written as 32 lowercase hex digits.
 */
package com.ld.sdk.account.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class HashUtil
{
    /**
     * 32位小写MD5
     */
    public static String hash(String text)
    {
        try
        {
            // Encoding as UTF-8 gives the same bytes on every platform; a null text throws inside
            // the try and ends in the catch.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 keeps the number positive, and %032x pads leading zeros, so a digest
            // starting with byte 0x0a still yields 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        }
        catch (Exception e)
        {
            // Any failure returns an empty string instead of throwing.
            return "";
        }
    }
}
