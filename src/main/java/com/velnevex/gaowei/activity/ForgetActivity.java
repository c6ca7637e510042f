/*
 * Lets a user reset a forgotten password with a phone number, a verification code requested for
 * that phone, and a new password entered twice. The get-code button sends a code request for the
 * trimmed phone and drives a countdown held by the base class. The submit button checks all four
 * fields through EditCheck and calls the reset endpoint only if they pass. On success the user
 * goes to the login screen and this screen finishes. Touches outside the four text fields close
 * the soft keyboard.
 */
package com.velnevex.gaowei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.bean.result.LoginResult;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.util.EditCheck;
import com.velnevex.gaowei.util.SoftInputMethodUtil;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.ToastUtils;

/**
 * 忘记密码界面
 */
public class ForgetActivity extends BaseActivity {
    /**
     * CLEAR_TOP with SINGLE_TOP reuses an instance already in the task: screens above it are
     * closed and the existing one gets the intent instead of a new copy being created.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ForgetActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Bound to the layout by ButterKnife.bind in onCreate, so these are null until that call has
     * run.
     */
    @BindView(R.id.fg_phone)
    EditText fg_phone;
    @BindView(R.id.fg_getcode)
    TextView fg_getcode;
    @BindView(R.id.fg_code)
    EditText fg_code;
    @BindView(R.id.fg_pwd)
    EditText fg_pwd;
    @BindView(R.id.fg_pwd2)
    EditText fg_pwd2;
    @BindView(R.id.fg_comit)
    TextView fg_comit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fg_pwd_layout);
        ButterKnife.bind(this);
        initTitle("忘记密码");
        initView();
    }

    private void initView() {
        fg_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getcode();
            }
        });
        fg_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comitRegist();
            }
        });
        // The get-code button is handed to the base class's countdown here, before any click can
        // reach getcode and use countdownHelper.
        setCountDown(fg_getcode);
    }

    private void getcode() {
        String phone = fg_phone.getText().toString().trim();
        // An empty phone sends nothing and leaves the countdown idle, showing the phone prompt
        // string instead.
        if (StringCheck.isEmptyString(phone)) {
            ToastUtils.showToast(this, getString(R.string.login_hit_name));
            return;
        }
        HttpRequestHelper.getCodeForger(this, phone, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult bean) {
            }

            @Override
            public void error(String text) {
                countdownHelper.stop();
                ToastUtils.showToast(ForgetActivity.this, text);
            }
        });
        // The countdown starts as soon as the request is sent, without waiting for the response;
        // a failed request stops it again and shows why.
        countdownHelper.start();
    }

    private void comitRegist() {
        String phone = fg_phone.getText().toString().trim();
        String code = fg_code.getText().toString().trim();
        String pwd = fg_pwd.getText().toString().trim();
        String pwd2 = fg_pwd2.getText().toString().trim();
        EditCheck editCheck = new EditCheck();
        // Nothing is sent unless registCheck returns true for the trimmed phone, code and both
        // passwords.
        boolean check = editCheck.registCheck(this, phone, code,pwd, pwd2);
        if (check) {
            regist2Net(phone, code ,pwd);
        }
    }

    private void regist2Net(String phone, String code, String pwd) {
        showloading();
        // The helper takes the password before the code, the reverse of this method's parameter
        // order; the loading indicator shown above is dismissed in both callbacks.
        HttpRequestHelper.resetPasswordByPhone(this, phone, pwd, code, new HttpRequestHelper.CallBack<LoginResult>() {
            @Override
            public void back(LoginResult bean) {
                dismissloading();
                ToastUtils.showToast(ForgetActivity.this, "设置密码成功！");
                LoginActivity.start(ForgetActivity.this);
                finish();
            }

            @Override
            public void error(String text) {
                dismissloading();
                if (text != null) {
                    ToastUtils.showToast(ForgetActivity.this, text);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //按下时判断是否需要关闭输入法
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            //如果不是落在EditText区域，则需要关闭输入法
            if (!SoftInputMethodUtil.isTouchView(fg_phone, ev) && !SoftInputMethodUtil.isTouchView(fg_code, ev) && !SoftInputMethodUtil.isTouchView(fg_pwd, ev) && !SoftInputMethodUtil.isTouchView(fg_pwd2, ev)) {
                // Only an ACTION_DOWN outside all four text fields can close the keyboard, and
                // only when isShouldHideInput agrees for the focused view; every path still passes
                // the event on to super.
                if (SoftInputMethodUtil.isShouldHideInput(v, ev)) {
                    SoftInputMethodUtil.hideSoftInput(ForgetActivity.this, v.getWindowToken());
                }
            } else {
                return super.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
