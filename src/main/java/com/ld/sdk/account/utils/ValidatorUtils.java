/*
 * Input checks for the account forms: phone format, password length, and Chinese ID cards. An
 * 18-digit number gets format, birth-date and check-character tests, and a 15-digit number is
 * split into birth date and gender. Both ID methods return the card number itself on success and a
 * message otherwise, so a result equal to the input means it passed.
 */
package com.ld.sdk.account.utils;

import java.text.SimpleDateFormat;

public class ValidatorUtils
{
    /**
     * The weight for each of the first 17 digits in the check sum, indexed by position.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /**
     * 大陆手机号：1开头的11位数字
     */
    public static boolean isPhoneNumber(String phone)
    {
        // matches needs the whole string, and \d covers only ASCII digits: "13800000000" passes,
        // while "1380000000" and "+8613800000000" fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 密码需为6-20位
     */
    public static boolean isPasswordValid(String password)
    {
        // Counts UTF-16 chars: "abcdef" passes, "abcde" fails, and null fails.
        return password != null && password.length() >= 6 && password.length() <= 20;
    }

    /**
     * 18位身份证校验，通过时返回身份证号本身，否则返回错误信息
     */
    public static String validateIdCard18(String card)
    {
        // card must not be null; a null input throws here.
        if (card.length() != 18)
        {
            return "身份证号码应为18位";
        }
        // Indexes 6 to 13 hold the birth date as yyyyMMdd and are checked strictly by isDate; the
        // last char may be a digit or an X in either case.
        if (!card.matches("\\d{17}[0-9Xx]") || !isDate(card.substring(6, 14)))
        {
            return "身份证号码格式错误";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++)
        {
            // Sums each of the first 17 digits times its weight.
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder indexes the check table, so sum % 11 == 2 selects 'X'; the last char is
        // upper-cased before comparing, so a lowercase x also passes.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(card.charAt(17)) ? card : "身份证号码校验错误";
    }

    /**
     * 解析15位旧身份证：{出生日期, 性别, 通过时为身份证号本身否则为错误信息}；不是15位数字时返回null
     */
    public static String[] parseIdCard(String card)
    {
        // Anything that is not exactly 15 digits, including an 18-digit card, gives null rather
        // than a message; a null card throws.
        if (!card.matches("\\d{15}"))
        {
            return null;
        }
        // Indexes 6 to 11 are yyMMdd, and the 19 prefix turns "800101" into "19800101".
        String birth = "19" + card.substring(6, 12);
        // An odd last digit gives 男 and an even one gives 女: ending 5 gives 男, ending 4 gives 女.
        String gender = (card.charAt(14) - '0') % 2 == 1 ? "男" : "女";
        // Birth and gender are filled in even when the date is invalid; only the third entry
        // signals the failure.
        return new String[]{birth, gender, isDate(birth) ? card : "身份证号码格式错误"};
    }

    private static boolean isDate(String date)
    {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe;
        // non-lenient parsing rejects dates like "19800230" instead of rolling them into March.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try
        {
            format.parse(date);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
