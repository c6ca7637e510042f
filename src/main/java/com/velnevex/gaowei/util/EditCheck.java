/*
 * Validates login and registration input. Each check stops at the first failing field, shows a
 * toast with the reason and returns false; true means every check passed. Both public checks begin
 * with the shared phoneCheck, so the phone rules are the same for both forms. No state is kept, so
 * one instance can be reused.
 */
package com.velnevex.gaowei.util;

import android.content.Context;

import com.velnevex.gaowei.R;

/**
 * 登录、注册、找回密码的输入检查；不通过时自己提示
 */
public class EditCheck {

    /**
     * Phone filled in and 11 digits, password filled in.
     */
    public boolean loginCheck(Context context, String name, String pwd) {
        if (!phoneCheck(context, name)) {
            return false;
        }
        if (StringCheck.isEmptyString(pwd)) {
            ToastUtils.showToast(context, "请输入密码");
            return false;
        }
        return true;
    }

    /**
     * Phone as in loginCheck, code filled in, password of 6 to 16 characters, both passwords equal.
     */
    public boolean registCheck(Context context, String phone, String code, String pwd, String pwd2) {
        if (!phoneCheck(context, phone)) {
            return false;
        }
        if (StringCheck.isEmptyString(code)) {
            ToastUtils.showToast(context, "请输入验证码");
            return false;
        }
        if (StringCheck.isEmptyString(pwd)) {
            ToastUtils.showToast(context, "请输入密码");
            return false;
        }
        // pwd is known to be non-null here after the empty check. The length counts UTF-16 chars,
        // inclusive at both ends: "abc123" (6) passes, while a 5- or 17-char password fails.
        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtils.showToast(context, "密码长度为6-16位");
            return false;
        }
        // A null pwd2 simply fails, because equals is called on the non-null pwd.
        if (!pwd.equals(pwd2)) {
            ToastUtils.showToast(context, "两次密码输入不一致");
            return false;
        }
        return true;
    }

    private boolean phoneCheck(Context context, String phone) {
        if (StringCheck.isEmptyString(phone)) {
            ToastUtils.showToast(context, context.getString(R.string.login_hit_name));
            return false;
        }
        // matches requires the whole string to match, so the input must be exactly eleven ASCII
        // digits. Eleven digits pass; the same number with a leading "+86" or an inner space
        // fails.
        if (!phone.matches("\\d{11}")) {
            ToastUtils.showToast(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }
}
