/*
 * Lets a user who arrives with a UserInfoBean attach a phone number to the account. getcode
 * requests a verification code for the entered phone and runs a countdown on the code button.
 * comitBind checks the fields and hands them to bind2Net, which sends the bean's uid and token to
 * bindByPhone. On success it tries LoginHelper.login2Hx and stores the user in BaseApplication and
 * SpHelper whatever that login's outcome, then initializes OSS and opens MainActivity.
 * dispatchTouchEvent hides the soft keyboard on taps outside the inputs.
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

import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.bean.UserInfoBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.bean.result.LoginResult;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.LoginHelper;
import com.velnevex.gaowei.helper.SpHelper;
import com.velnevex.gaowei.helper.aloos.OssHelper;
import com.velnevex.gaowei.util.SoftInputMethodUtil;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.ToastUtils;

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.bp_phone)
    EditText bp_phone;
    @BindView(R.id.bp_getcode)
    TextView bp_getcode;
    @BindView(R.id.bp_code)
    EditText bp_code;
    @BindView(R.id.bp_pwd)
    EditText bp_pwd;
    @BindView(R.id.bp_comit)
    TextView bp_comit;

    /**
     * The bean travels as a serializable extra under "key", which onCreate reads back; CLEAR_TOP
     * with SINGLE_TOP reuses an instance already on top instead of stacking another.
     */
    public static void start(Activity activity, UserInfoBean bean) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtra("key", bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Supplies the uid and token for the bind request and is the fallback user when the server
     * returns none; null if the activity was started without the extra.
     */
    UserInfoBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_layout);
        // Must follow setContentView so the views exist, and precede initView, which attaches
        // listeners to them.
        ButterKnife.bind(this);
        bean = (UserInfoBean) getIntent().getSerializableExtra("key");
        initTitle("绑定手机");
        initView();
    }

    private void initView() {
        bp_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getcode();
            }
        });
        bp_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comitBind();
            }
        });
        // Passes bp_getcode to the base class's countdown handling, which getcode drives through
        // countdownHelper.
        setCountDown(bp_getcode);
    }

    private void getcode() {
        String phone = bp_phone.getText().toString().trim();
        // An empty or all-space phone shows the login hint and sends nothing, so no countdown
        // starts.
        if (StringCheck.isEmptyString(phone)) {
            ToastUtils.showToast(this, getString(R.string.login_hit_name));
            return;
        }
        HttpRequestHelper.getCodeBind(this, phone, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult data) {

            }

            @Override
            public void error(String msg) {
                countdownHelper.stop();
                // A null message stops the countdown without a toast.
                if (msg != null) ToastUtils.showToast(BindPhoneActivity.this, msg);
            }
        });
        // The countdown starts as soon as the request is sent; a failed request stops it again
        // and shows why.
        countdownHelper.start();
    }

    /**
     * Fields are checked in the order phone, code, password, and only the first empty one is
     * reported; for example, a filled phone with a blank code shows the code prompt and the
     * password is never checked.
     */
    private void comitBind() {
        String phone = bp_phone.getText().toString().trim();
        if (StringCheck.isEmptyString(phone)) {
            ToastUtils.showToast(this, getString(R.string.login_hit_name));
            return;
        }
        String code = bp_code.getText().toString().trim();
        if (StringCheck.isEmptyString(code)) {
            ToastUtils.showToast(this, "请输入验证码");
            return;
        }
        String pwd = bp_pwd.getText().toString().trim();
        if (StringCheck.isEmptyString(pwd)) {
            ToastUtils.showToast(this, "请输入密码");
            return;
        }
        bind2Net(phone, pwd, code);
    }

    private void bind2Net(String phone, String pwd, String code) {
        // The loading view appears before the bean check, so a null bean closes it at once and
        // submits nothing, with no message.
        showloading();
        if (bean == null) {
            dismissloading();
            return;
        }
        HttpRequestHelper.bindByPhone(this, bean.getUid(), phone, pwd, code, bean.getToken(),
                new HttpRequestHelper.CallBack<LoginResult>() {
                    @Override
                    public void back(LoginResult data) {
                        dismissloading();
                        ToastUtils.showToast(BindPhoneActivity.this, "绑定成功！");
                        UserInfoBean u = data.getData();
                        // If the response carries no user, the intent's bean is stored instead,
                        // keeping its old token and uid.
                        final UserInfoBean finalUser = u == null ? bean : u;
                        // Both branches store the same user, token, uid and phone/password, and
                        // both go on to initOss; only the imOk flag differs, so a failed login2Hx
                        // still reaches the main screen.
                        LoginHelper.login2Hx(phone, pwd, new LoginHelper.CallBack() {
                            @Override
                            public void scuess() {
                                BaseApplication.getApp().setInfoBean(finalUser);
                                BaseApplication.getApp().setImOk(true);
                                SpHelper.setToken(BindPhoneActivity.this, finalUser.getToken(), finalUser.getUid());
                                SpHelper.setUser(BindPhoneActivity.this, finalUser);
                                SpHelper.setNamePwd(BindPhoneActivity.this, phone, pwd);
                                initOss();
                            }

                            @Override
                            public void error() {
                                BaseApplication.getApp().setInfoBean(finalUser);
                                BaseApplication.getApp().setImOk(false);
                                SpHelper.setToken(BindPhoneActivity.this, finalUser.getToken(), finalUser.getUid());
                                SpHelper.setUser(BindPhoneActivity.this, finalUser);
                                SpHelper.setNamePwd(BindPhoneActivity.this, phone, pwd);

                                initOss();
                            }
                        });

                    }

                    @Override
                    public void error(String msg) {
                        dismissloading();
                        if (msg != null) ToastUtils.showToast(BindPhoneActivity.this, msg);
                    }
                });
    }

    public void initOss() {
        // Both OSS outcomes are posted through runOnUiThread to go2Main, so an OSS failure never
        // keeps the user on this screen.
        BaseApplication.getApp().initOss(new OssHelper.InitCallBack() {
            @Override
            public void done() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        go2Main();
                    }
                });

            }

            @Override
            public void error() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        go2Main();
                    }
                });
            }
        });
    }

    private void go2Main() {
        MainActivity.start(this);
        // Finishing removes this screen, so Back from the main screen does not return here.
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is examined; touches on bp_phone or bp_code pass through with the
        // keyboard left open, while elsewhere isShouldHideInput decides from the focused view.
        // bp_pwd is not in the exemption.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (SoftInputMethodUtil.isTouchView(bp_phone, ev) || SoftInputMethodUtil.isTouchView(bp_code, ev))
                return super.dispatchTouchEvent(ev);
            if (SoftInputMethodUtil.isShouldHideInput(v, ev)) {
                SoftInputMethodUtil.hideSoftInput(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
