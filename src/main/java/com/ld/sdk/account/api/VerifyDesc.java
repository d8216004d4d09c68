/*
 * Holds the Chinese messages shown to users and static validators for the login, registration,
 * nickname, password-change and real-name forms. The String-returning validators check fields in a
 * fixed order and return the message of the first rule that fails, or an empty string when every
 * rule passes, so callers test the result for emptiness. The boolean validators instead show a
 * short Toast on the given Context and return false on failure. Phone, password and ID-card format
 * rules are delegated to ValidatorUtils; the all-digits account rule and the nickname and name
 * rules are local regular expressions.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ld.sdk.account.utils.ValidatorUtils;

import java.util.regex.Pattern;

public class VerifyDesc {
    /**
     * 初始化成功
     */
    public static final String INIT_SUCCESS = "初始化成功";
    /**
     * 初始化失败
     */
    public static final String INIT_FAILURE = "初始化失败";
    /**
     * 初始化参数错误
     */
    public static final String INIT_PARAMETER_ERROR = "参数错误";

    /**
     * 登录成功
     */
    public static final String LOGIN_SUCCESS = "登录成功";

    /**
     * 限制登录，用户没有绑定手机
     */
    public static final String LIMIT_LOGIN_USER_NO_BIND_PHONE = "限制登录，用户没有绑定手机";

    // 手机密码登录部分-----------------------------
    /**
     * 手机号为空
     */
    public static final String PHONE_NUMBER_NULL = "手机号不能为空";
    /**
     * 验证码为空
     */
    public static final String VERIFY_CODE_NULL = "验证码不能为空";
    /**
     * 手机号格式错误
     */
    public static final String PHONE_NUMBER_FORMAT_ERROR = "手机号格式错误";
    /**
     * 密码格式错误
     */
    public static final String LOGIN_PASSWORD_FORMAT_ERROR = "密码需为6-20位";


    // 账号密码登录部分------------------------------
    /**
     * 账号或密码为空--account_number or password is null
     */
    public static final String ACCOUNT_NUMBER_AND_PASSWORD_NULL = "账号或密码不能为空";
    /**
     * 账号不能为纯数字
     */
    public static final String ACCOUNT_IS_NUMERIC = "账号不能为纯数字";

    /**
     * 两次输入密码不一致--twice input password atypism
     */
    public static final String TWICE_INPUT_PASSWORD_ATYPISM = "两次输入密码不一致";

    //修改昵称部分
    public static final String NICK_NAME_NULL = "昵称不能为空";
    public static final String NICK_NAME_FORMAT_ERROR = "昵称不符合规范";

    /**
     * 姓名不能为空
     */
    public static final String REAL_NAME = "姓名不能为空";
    /**
     * 姓名格式错误
     */
    public static final String REAL_NAME_FORMAT_ERROR = "姓名格式错误";
    /**
     * 身份证号码不能为空
     */
    public static final String CARD_ID_NULL = "身份证号码不能为空";


    //手机登录相关验证-------------------------------
    /**
     * 手机号验证
     */
    public static String phoneValidation(String phoneNumber) {
        // An empty string means the number passed; emptiness is checked first so the format check
        // only sees non-empty input.
        return TextUtils.isEmpty(phoneNumber)
                ? VerifyDesc.PHONE_NUMBER_NULL
                : !ValidatorUtils.isPhoneNumber(phoneNumber)
                ? VerifyDesc.PHONE_NUMBER_FORMAT_ERROR
                : "";
    }

    /**
     * 手机号、验证码及密码验证
     */
    public static String phoneAndCodePasswordValidation(String phoneNumber,
                                                        String password, String code) {
        // Both emptiness checks run before any format check, so a malformed phone with an empty
        // code reports the missing code first; the password is checked only for format, never for
        // emptiness on its own.
        return TextUtils.isEmpty(phoneNumber)
                ? VerifyDesc.PHONE_NUMBER_NULL
                : TextUtils.isEmpty(code)
                ? VerifyDesc.VERIFY_CODE_NULL
                : !ValidatorUtils
                .isPhoneNumber(phoneNumber)
                ? VerifyDesc.PHONE_NUMBER_FORMAT_ERROR
                : !ValidatorUtils
                .isPasswordValid(password)
                ? VerifyDesc.LOGIN_PASSWORD_FORMAT_ERROR
                : "";
    }

    /**
     * 手机号及验证码验证
     */
    public static String phoneAndCodeValidation(String phoneNumber, String code) {
        return TextUtils.isEmpty(phoneNumber)
                ? VerifyDesc.PHONE_NUMBER_NULL
                : TextUtils.isEmpty(code)
                ? VerifyDesc.VERIFY_CODE_NULL
                : !ValidatorUtils
                .isPhoneNumber(phoneNumber)
                ? VerifyDesc.PHONE_NUMBER_FORMAT_ERROR
                : "";
    }


    //账号密码登录验证----------------------------------------

    /**
     * 账号登录验证
     */
    public static String AccountAndPasswordValidation(String account,
                                                      String password) {
        // A missing account and a missing password share one message; only the password format is
        // checked further, and the account's content is not inspected.
        return TextUtils.isEmpty(account) || TextUtils.isEmpty(password)
                ? VerifyDesc.ACCOUNT_NUMBER_AND_PASSWORD_NULL
                : !ValidatorUtils.isPasswordValid(password) ? VerifyDesc.LOGIN_PASSWORD_FORMAT_ERROR : "";
    }


    //账号注册验证
    public static String accountRegister(String account, String password, String confirmPwd) {
        String msg;
        // Order matters: emptiness first, then an all-digit account such as "12345" is rejected,
        // then password format, and only then the confirmation match, so a bad password is
        // reported before a mismatch.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)
                || TextUtils.isEmpty(confirmPwd)) {
            msg = VerifyDesc.ACCOUNT_NUMBER_AND_PASSWORD_NULL;
        } else if (isNumeric(account)) {
            msg = VerifyDesc.ACCOUNT_IS_NUMERIC;
        } else if (!ValidatorUtils.isPasswordValid(password)) {
            msg = VerifyDesc.LOGIN_PASSWORD_FORMAT_ERROR;
        } else if(!password.equals(confirmPwd)){
            msg = TWICE_INPUT_PASSWORD_ATYPISM;
        }else{
            msg = "";
        }

        return msg;
    }


    //修改昵称验证
    public static boolean nickNameValidation(Context ctx, String nickname) {
        boolean flag = false;
        // Rejects spaces, tabs, the characters / \ : * ? " < > | and any Unicode "other symbol"
        // character such as many emoji; on failure a Toast is shown and false returned.
        if (nickname.equals("")) {
            Toast.makeText(ctx, NICK_NAME_NULL, Toast.LENGTH_SHORT).show();
        } else if (nickname.contains(" ")
                || nickname.matches(".*[/\\\\:*?\"<>|\t].*")
                || nickname.matches(".*\\p{So}.*")) {
            Toast.makeText(ctx, NICK_NAME_FORMAT_ERROR, Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 两次输入密码验证
     */
    public static boolean passwordValidation(Context ctx, String oldPwd,
                                             String newPwd, String confirmPwd) {
        // Shows a Toast and returns false only when the new password and its confirmation differ.
        boolean flag = false;
        // The mismatch check compares newPwd with confirmPwd; oldPwd takes no part in it.
        if (!newPwd.equals(confirmPwd)) {
            Toast.makeText(ctx, TWICE_INPUT_PASSWORD_ATYPISM, Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 实名制验证
     *
     * @return 错误信息，验证通过时为空字符串
     */
    public static String verifyIdCard(String cardNo, String name) {
        String msg = "";

        // The name is validated first, and a bad name returns at once without looking at the card
        // number.
        if (name.equals("")) {
            msg = REAL_NAME;
        } else {
            // A name containing a middle dot must be Chinese characters, one dot, then Chinese
            // characters, e.g. "阿·木"; otherwise it must be all Chinese and at least two
            // characters, so "张" fails and "张三" passes.
            if (name.contains("·") || name.contains("•")) {
                if (!name
                        .matches("^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$")) {
                    msg = REAL_NAME_FORMAT_ERROR;
                    return msg;
                }
            } else if (!name.matches("^[\\u4e00-\\u9fa5]+$")
                    || name.length() <= 1) {
                msg = REAL_NAME_FORMAT_ERROR;
                return msg;
            }
            // An empty card number gives its own message rather than reaching the format checks.
            if (cardNo.equals("")) {
                msg = CARD_ID_NULL;
            } else {
                // validateIdCard18 counts as passing when it returns the card number itself;
                // otherwise the third element from parseIdCard becomes the message, and that too
                // counts as passing when it equals the card number, leaving the validateIdCard18
                // message when parsing yields nothing.
                msg = ValidatorUtils.validateIdCard18(cardNo);
                if (!msg.equals(cardNo)) {
                    String[] result = ValidatorUtils.parseIdCard(cardNo);
                    if (result != null && result[2] != null) {
                        msg = result[2];
                        if (msg.equals(cardNo)) {
                            msg = "";
                        }
                    }
                } else {
                    msg = "";
                }
            }
        }
        return msg;


    }

    public static boolean isNumeric(String str) {
        // The whole string must be digits; because of "*" an empty string also matches, though
        // accountRegister rejects empty accounts before calling this.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
}
