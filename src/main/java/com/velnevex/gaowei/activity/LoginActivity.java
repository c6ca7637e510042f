/*
 * Runs the sign-in screen: account and password login goes through login2Net, and third-party
 * login goes through thridLogin, which hands the returned user info to wxlogin2Net. Both network
 * paths show a LoginDialog once the server answers. Only when that dialog's callback reports true
 * do they call LoginHelper.login2Hx, then store the user in BaseApplication and SpHelper whether
 * that second login succeeds or fails. Storing always ends in initOss, whose callbacks both lead
 * to go2Main, which finishes this activity. The loginDialog field is shared by both paths and is
 * dismissed in onDestroy.
 */
package com.velnevex.gaowei.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.MainActivity;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.ActivityStack;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.bean.UserInfoBean;
import com.velnevex.gaowei.bean.result.LoginResult;
import com.velnevex.gaowei.dialog.LoginDialog;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.LoginHelper;
import com.velnevex.gaowei.helper.SpHelper;
import com.velnevex.gaowei.helper.aloos.OssHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.EditCheck;
import com.velnevex.gaowei.util.SoftInputMethodUtil;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.Sys;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.wxapi.wxcontrol.Controler;
import com.velnevex.gaowei.wxapi.wxcontrol.listener.LoginListener;
import com.velnevex.gaowei.wxapi.wxcontrol.result.UserinfoResult;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.limg_n1)
    ImageView limg_n1;
    @BindView(R.id.limg_n2)
    ImageView limg_n2;
    @BindView(R.id.lg_name)
    EditText lg_name;
    @BindView(R.id.lg_pwd)
    EditText lg_pwd;
    @BindView(R.id.lg_comit)
    TextView lg_comit;
    @BindView(R.id.lg_wx)
    TextView lg_wx;
    @BindView(R.id.lg_forget)
    TextView lg_forget;
    @BindView(R.id.lg_regist)
    TextView lg_regist;
    @BindView(R.id.lab1)
    TextView lab1;
    @BindView(R.id.lab2)
    TextView lab2;


    /**
     * Puts the "new" extra on the intent so onCreate clears the activity stack through
     * ActivityStack.cleanBeforeLogin; no launch flags are set here.
     */
    public static void startNew(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("new", true);
        context.startActivity(intent);
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the task and removes the
        // activities above it, instead of stacking a second login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Same flags as the Activity overload, for callers that hold a plain Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        // Binding must come after setContentView, because LoginActivity_ViewBinding looks the
        // views up in the window's decor view; initView below relies on these fields being set.
        ButterKnife.bind(this);
        initStatBarNone();
        Intent intent = getIntent();
        // Only launches through startNew carry the extra; with the default of false, start and any
        // other launch leave the stack untouched.
        if (intent.getBooleanExtra("new", false)) {
            Sys.out("cleanBeforeAll");
            ActivityStack.getInstance().cleanBeforeLogin();
        }
        initView();

    }

    /**
     * Holds the latest confirmation dialog from either login path; it is replaced on each server
     * answer and dismissed in onDestroy so it does not outlive the window.
     */
    LoginDialog loginDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    //第三方登录

    private void thridLogin() {
        // Only scuess does any work, forwarding the UserinfoResult to wxlogin2Net; every other
        // callback, including cancel and both error callbacks, just logs, so the user stays on
        // this screen with no message.
        Controler.getInstance().startLogin(this, "YOUR_WX_APP_KEY", new LoginListener() {
            @Override
            public void getcode(String urlcode) {
                Sys.out(">>>>>>>getcode");
            }

            @Override
            public void startGetToken() {
                Sys.out(">>>>>>>startGetToken");
            }

            @Override
            public void startReToken() {
                Sys.out(">>>>>>>startReToken");
            }

            @Override
            public void startUserInfo() {
                Sys.out(">>>>>>>startUserInfo");
            }

            @Override
            public void userCanal() {
                Sys.out(">>>>>>>userCanal");
            }

            @Override
            public void exceptionError(String error) {
                Sys.out(">>>>>>>msg：" + error);
            }

            @Override
            public void error(int code, String error) {
                Sys.out(">>>>>>>code：" + code);
                Sys.out(">>>>>>>msg：" + error);
            }

            @Override
            public void scuessOpenId(String oid) {
                Sys.out(">>>>>>>scuessOpenId");
            }

            @Override
            public void scuess(UserinfoResult result, String openId, String nickName,
                               String heardImgUrl, String unionID, String sex) {
                Sys.out(">>>>>>>scuess");
                wxlogin2Net(result);

            }
        });
    }

    private void initView() {

        ImageHelper.displayFromDrawable(R.drawable.lg_top_icon, limg_n1);
        ImageHelper.displayFromDrawable(R.drawable.lg_bottom_icon, limg_n2);

        // The third-party button starts thridLogin; the account login button (lg_comit) goes
        // through loginComit and its validation instead.
        lg_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thridLogin();
            }
        });

        lg_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgetActivity.start(LoginActivity.this);
            }
        });

        lg_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2Regist();
            }
        });

        lg_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginComit();
            }
        });

        lg_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // lab1 and lab2 open WebActivity through start2Xieyi and start2Yinsi respectively.
        lab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start2Xieyi(LoginActivity.this);
            }
        });
        lab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start2Yinsi(LoginActivity.this);
            }
        });
    }

    private void loginComit() {
        // Both fields are trimmed before validation, so input made only of spaces reaches
        // loginCheck as an empty string.
        String name = lg_name.getText().toString().trim();

        String pwd = lg_pwd.getText().toString().trim();

        EditCheck check = new EditCheck();
        // When the check fails nothing is sent and no loading indicator appears.
        if (!check.loginCheck(this, name, pwd)) {
            return;
        }
        //联网获取登录信息
        login2Net(name, pwd);
    }

    //联网登录
    private void wxlogin2Net(UserinfoResult userinfoResult) {
        // Sends openid, nickname, avatar URL, city, country and province to registerByWeixin, then
        // runs the same confirm-then-store flow as login2Net.
        showloading();
        HttpRequestHelper.registerByWeixin(this, userinfoResult.openid, userinfoResult.nickname, userinfoResult.headimgurl, userinfoResult.city, userinfoResult.country, userinfoResult.province, false,
                new HttpRequestHelper.CallBack<LoginResult>() {
                    @Override
                    public void back(LoginResult rd) {
                        dismissloading();
                        // The dialog is always shown here, and nothing below runs until its
                        // callback reports true.
                        loginDialog = new LoginDialog(LoginActivity.this, new LoginDialog.CallBack() {
                            @Override
                            public void back(boolean isC) {
                                if (isC) {
                                    UserInfoBean bean = rd.getData();
                                    // A null user ends the flow with a retry toast and leaves the
                                    // user on this screen.
                                    if (bean == null) {
                                        ToastUtils.showToast(LoginActivity.this, "数据异常了，请重试！");
                                        return;
                                    }
                                    boolean phoneEmpty = StringCheck.isEmptyString(bean.getPhone());
                                    //绑定手机
                                    if (phoneEmpty) {
                                        BindPhoneActivity.start(LoginActivity.this, rd.getData());
                                        return;
                                    }
                                    // The saved credentials come from the server's user record,
                                    // not from the text fields as in login2Net.
                                    String mName = bean.getPhone();
                                    String mPwd = bean.getPassword();

                                    // Both outcomes of login2Hx store the same data and only
                                    // setImOk differs, so the app reaches the main screen even
                                    // when this second login fails.
                                    LoginHelper.login2Hx(bean.getPhone(), bean.getPassword(), new LoginHelper.CallBack() {
                                        @Override
                                        public void scuess() {
                                            //环信登录保存
                                            BaseApplication.getApp().setInfoBean(bean);
                                            BaseApplication.getApp().setImOk(true);


                                            // Token and uid are saved together, then the full user
                                            // and the credentials, before initOss starts the
                                            // hand-off to MainActivity.
                                            SpHelper.setToken(LoginActivity.this, bean.getToken(), bean.getUid());
                                            SpHelper.setUser(LoginActivity.this, bean);
                                            SpHelper.setNamePwd(LoginActivity.this, mName, mPwd);

                                            initOss();
                                        }

                                        @Override
                                        public void error() {
                                            BaseApplication.getApp().setInfoBean(bean);
                                            BaseApplication.getApp().setImOk(false);


                                            SpHelper.setToken(LoginActivity.this, bean.getToken(), bean.getUid());
                                            SpHelper.setUser(LoginActivity.this, bean);
                                            SpHelper.setNamePwd(LoginActivity.this, mName, mPwd);

                                            initOss();
                                        }
                                    });

                                }
                            }
                        });
                        loginDialog.show();

                    }

                    @Override
                    public void error(String msg) {
                        dismissloading();
                        // A null message only hides the loading indicator, with no toast.
                        if (msg != null) {
                            ToastUtils.showToast(LoginActivity.this, msg);
                        }
                    }
                });
    }

    //联网登录
    private void login2Net(String mName, String mPwd) {
        showloading();
        HttpRequestHelper.login(this, mName, mPwd, false, new HttpRequestHelper.CallBack<LoginResult>() {
            @Override
            public void back(LoginResult rd) {
                Sys.out("login---back");
                dismissloading();
                // The earlier dialog is dismissed first, so a repeated submit does not leave two
                // confirmation dialogs stacked.
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                loginDialog = new LoginDialog(LoginActivity.this, new LoginDialog.CallBack() {
                    @Override
                    public void back(boolean isC) {
                        if (isC) {
                            // Here the credentials passed to login2Hx and saved with setNamePwd
                            // are the trimmed values the user typed.
                            LoginHelper.login2Hx(mName, mPwd, new LoginHelper.CallBack() {
                                @Override
                                public void scuess() {
                                    //环信登录保存
                                    UserInfoBean bean = rd.getData();
                                    BaseApplication.getApp().setInfoBean(bean);
                                    BaseApplication.getApp().setImOk(true);

                                    SpHelper.setToken(LoginActivity.this, bean.getToken(), bean.getUid());
                                    SpHelper.setUser(LoginActivity.this, bean);
                                    SpHelper.setNamePwd(LoginActivity.this, mName, mPwd);
                                    initOss();
                                }

                                @Override
                                public void error() {

                                    UserInfoBean bean = rd.getData();
                                    BaseApplication.getApp().setInfoBean(bean);
                                    BaseApplication.getApp().setImOk(false);


                                    SpHelper.setToken(LoginActivity.this, bean.getToken(), bean.getUid());
                                    SpHelper.setUser(LoginActivity.this, bean);
                                    SpHelper.setNamePwd(LoginActivity.this, mName, mPwd);

                                    initOss();
                                }
                            });
                        }
                    }
                });
                // When isShow is false the dialog is created but not shown, so its callback, and
                // with it the rest of this login, does not run.
                if (!isShow) {
                    return;
                }
                loginDialog.show();
            }

            @Override
            public void error(String msg) {
                // A failed request also sets the app's logged-in flag to false before any message
                // toast.
                BaseApplication.getApp().setLogin(false);
                dismissloading();
                if (msg != null) {
                    ToastUtils.showToast(LoginActivity.this, msg);
                }
            }
        });
    }

    /**
     * Both done and error lead to go2Main, so a failed OSS setup never blocks entry to the app;
     * runOnUiThread posts it to the main thread because go2Main shows a toast and starts an
     * activity.
     */
    public void initOss() {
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


    //判断点击非输入区域隐藏键盘的方法
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is inspected. A touch on either text field passes straight through, so
        // the keyboard stays up while moving between them; any other touch hides the keyboard for
        // the focused view when isShouldHideInput agrees. The event is always dispatched normally
        // afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (SoftInputMethodUtil.isTouchView(lg_name, event) ||
                    SoftInputMethodUtil.isTouchView(lg_pwd, event)) {
                return super.dispatchTouchEvent(event);
            }
            if (SoftInputMethodUtil.isShouldHideInput(v, event)) {
                SoftInputMethodUtil.hideSoftInput(LoginActivity.this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void go2Regist() {
        RegistActivity.start(this);
    }


    /**
     * Finishing here removes the login screen, so Back from MainActivity does not return to it.
     */
    private void go2Main() {
        ToastUtils.showToast(this, "登录成功！");
        MainActivity.start(this);
        finish();
    }

}
