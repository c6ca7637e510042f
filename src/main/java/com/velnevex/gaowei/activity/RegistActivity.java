/*
 * Runs the registration screen: the user picks a city from a dialog, asks for a verification code
 * for the entered name, then submits name, code, two passwords and the chosen province and city.
 * The click listeners set up in initView drive every step. comitRegist needs the city field that
 * the dialog callback sets, and it refuses to submit while that field is still null. A successful
 * registration opens the login screen and finishes this one. Touches outside the four text fields
 * hide the soft keyboard.
 */
package com.velnevex.gaowei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.bean.CityBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.dialog.CitySelectDialog;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.util.EditCheck;
import com.velnevex.gaowei.util.SoftInputMethodUtil;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.ToastUtils;

public class RegistActivity extends BaseActivity {

    @BindView(R.id.limg_n1)
    ImageView limg_n1;

    @BindView(R.id.limg_n2)
    ImageView limg_n2;

    @BindView(R.id.rc_getcode)
    TextView rc_getcode;

    @BindView(R.id.rc_city_name)
    TextView rc_city_name;

    @BindView(R.id.rc_name)
    EditText rc_name;

    @BindView(R.id.rc_code)
    EditText rc_code;

    @BindView(R.id.rc_pwd)
    EditText rc_pwd;

    @BindView(R.id.rc_pwd2)
    EditText rc_pwd2;

    @BindView(R.id.rc_comit)
    TextView rc_comit;

    @BindView(R.id.lab1)
    TextView lab1;

    @BindView(R.id.lab2)
    TextView lab2;

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an instance already on the back stack and drops the
     * activities above it, so a second copy is not stacked.
     */
    public static void start(Activity mContext){
        Intent intent = new Intent(mContext,RegistActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_layout);

        // Binding has to follow setContentView so the annotated views exist in the inflated
        // layout, and initView below uses them straight away.
        ButterKnife.bind(this);


        initCircleTitle(getString(R.string.regist));
        initStatBarNone();
        initView();

    }

    //初始化界面
    private void initView(){

        ImageHelper.displayFromDrawable(R.drawable.lg_top_icon,limg_n1);
        ImageHelper.displayFromDrawable(R.drawable.lg_bottom_icon,limg_n2);

        rc_city_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCitySelect(new CitySelectDialog.CitySelectCallBack() {
                    @Override
                    public void select(String text, CityBean city) {
                        // Kept for comitRegist, which reads province and city from it when the
                        // user submits.
                        RegistActivity.this.city = city;
                        // Province and city are joined by two spaces, so province A and city B
                        // show as "A  B".
                        rc_city_name.setText(city.getProvince()+"  "+city.getCity());
                    }
                });
            }
        });


        rc_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getcode();
            }
        });

        rc_comit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comitRegist();
            }
        });

        lab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start2Xieyi(RegistActivity.this);
            }
        });
        lab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start2Yinsi(RegistActivity.this);
            }
        });

        // Passes the code button to the base class's setCountDown before any click can reach
        // getcode, which starts and stops countdownHelper.
        setCountDown(rc_getcode);
    }

    //获取验证码
    private void getcode(){
        String name = rc_name.getText().toString().trim();

        // A name that StringCheck.isEmptyString rejects stops here with a hint, before any request
        // is sent or any countdown starts.
        if(StringCheck.isEmptyString(name)){
            ToastUtils.showToast(this,getString(R.string.login_hit_name));
            return;
        }
        HttpRequestHelper.getCodeRegist(this, name, new HttpRequestHelper.CallBack<BaseResult>() {
            // Success needs no action, and the countdown started below keeps running.
            @Override
            public void back(BaseResult result) {

            }

            @Override
            public void error(String msg) {
                countdownHelper.stop();
                // With a null message the countdown still stops, but no toast is shown.
                if(msg!=null) {
                    ToastUtils.showToast(RegistActivity.this, msg);
                }
            }
        });
        // The countdown starts as soon as the request is sent, not when it answers; a failed
        // request stops it again and shows why.
        countdownHelper.start();
    }

    //注册
    private void comitRegist(){
        String name = rc_name.getText().toString().trim();
        String code = rc_code.getText().toString().trim();
        String pwd = rc_pwd.getText().toString().trim();
        String pwd2 = rc_pwd2.getText().toString().trim();

        // The city is checked before the other fields are validated, so a missing city is reported
        // first even when other fields are also empty.
        if(city==null){
            ToastUtils.showToast(this,"请选择所在城市");
            return;
        }

        String province = city.getProvince(); //省
        String mcity = city.getCity(); //市

        // The request goes out only when EditCheck.registCheck returns true. pwd2 is used only by
        // this check and is not sent.
        EditCheck check = new EditCheck();
        if(check.registCheck(this,name,code,pwd,pwd2)){
            regist2Net(name,code,pwd,province,mcity);
        }

    }

    private void regist2Net(String name,String code,String pwd,String province,String city){

        // Both callbacks dismiss the loading indicator, so success and failure each end the
        // loading state.
        showloading();

        HttpRequestHelper.registerByPhone(this, name, pwd, code,province, city,new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {
                dismissloading();

                ToastUtils.showToast(RegistActivity.this,"注册成功！");

                // Login opens before finish, so this screen leaves the back stack once
                // registration succeeds.
                LoginActivity.start(RegistActivity.this);

                finish();
            }

            @Override
            public void error(String msg) {
                dismissloading();

                if(msg!=null) {
                    ToastUtils.showToast(RegistActivity.this, msg);
                }
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only ACTION_DOWN is inspected, and other actions pass straight through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // A touch on any of the four input fields goes to normal dispatch, so the keyboard
            // stays up while the user moves between fields.
            if (SoftInputMethodUtil.isTouchView(rc_name, ev)||
                    SoftInputMethodUtil.isTouchView(rc_code, ev)||
                    SoftInputMethodUtil.isTouchView(rc_pwd, ev)||
                    SoftInputMethodUtil.isTouchView(rc_pwd2, ev)
            ) return super.dispatchTouchEvent(ev);
            // The keyboard is hidden only when SoftInputMethodUtil.isShouldHideInput accepts the
            // focused view and this touch.
            if (SoftInputMethodUtil.isShouldHideInput(v, ev)) {
                SoftInputMethodUtil.hideSoftInput(this,v.getWindowToken());
            }
        }
        // The event is passed on after the keyboard check, so hiding the keyboard does not consume
        // the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Null until a city is picked in the dialog. comitRegist checks it before submitting.
     */
    CityBean city = null;
}
