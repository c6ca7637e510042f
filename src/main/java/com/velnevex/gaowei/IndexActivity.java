/*
 * Runs the app's startup screen. On first launch a consent dialog must be accepted before anything
 * loads; storage permissions come next, then stored credentials decide whether a token check and a
 * messaging login run before OSS setup. Control flows load → init → (checkToken → login2Hx) →
 * initOss → runnable2 → jump2Main, and every path through init reaches initOss, whatever the
 * outcome of each step. The handler and its two runnables are shared state, and onDestroy removes
 * any still pending.
 */
package com.velnevex.gaowei;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velnevex.gaowei.activity.WebActivity;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.bean.UserInfoBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.dialog.IndexDialog;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.LoginHelper;
import com.velnevex.gaowei.helper.SpHelper;
import com.velnevex.gaowei.helper.aloos.OssHelper;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.wxapi.wxcontrol.Controler;

public class IndexActivity extends BaseActivity {
    /**
     * Created in a field initializer, so it is bound to the looper of the thread that builds the
     * activity, and posted runnables run there.
     */
    Handler handler=new Handler();
    /**
     * Used only when no token or uid is stored: it marks the messaging login as not done and goes
     * straight to OSS setup once init's 2000 ms delay expires.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            BaseApplication.getApp().setImOk(false);
            initOss();
        }
    };
    public static void start(Activity context){
        Intent intent=new Intent(context, IndexActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an IndexActivity already in the task and removes the
        // activities above it, instead of stacking a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
    private void jump2Main(){
        MainActivity.start(this);
        // Finishing here keeps the startup screen out of the back stack behind MainActivity.
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatBarNone();
        Controler.getInstance().init(this);
        setContentView(R.layout.activity_index_layout);
        // A false flag means consent was never recorded. Accepting stores the flag so later
        // launches call load directly, and declining closes the activity without loading.
        if(!SpHelper.getIndex(this)){
            if(indexDialog!=null){
                indexDialog.dismiss();
            }
            indexDialog=new IndexDialog(this, new IndexDialog.CallBack() {
                @Override
                public void back(boolean isOk) {
                    if(isOk){
                        SpHelper.setIndex(IndexActivity.this);
                        load();
                    }else{
                        finish();
                    }
                }

                @Override
                public void click(int pos) {
                    // Position 1 opens the agreement page and position 2 the privacy page; any
                    // other value does nothing.
                    if(pos==1){
                        WebActivity.start2Xieyi(IndexActivity.this);
                    }else if(pos==2){
                        WebActivity.start2Yinsi(IndexActivity.this);
                    }
                }
            });
            indexDialog.show();
        }else{
            load();
        }
    }
    IndexDialog indexDialog;
    private void load(){
        // The prompt is skipped only when read and write are both granted. Otherwise both are
        // requested under READ_REQUEST, and startup resumes in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED
                &&ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
            init();
        }else{
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_EXTERNAL_STORAGE)
                    ||ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},READ_REQUEST);
            } else {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},READ_REQUEST);
            }
        }
    }

    private void init() {
        String token= SpHelper.getToken(IndexActivity.this);
        String uid= SpHelper.getUid(IndexActivity.this);
        String mobile=SpHelper.getName(IndexActivity.this);
        String pwd=SpHelper.getPwd(IndexActivity.this);
        BaseApplication.getApp().init();
        // A missing token or uid counts as logged out. The 2000 ms delay before runnable fires
        // keeps the startup screen on view.
        if (StringCheck.isEmptyString(token)||StringCheck.isEmptyString(uid)){
            BaseApplication.getApp().setLogin(false);
            handler.postDelayed(runnable,2000);
        }else{
            HttpRequestHelper.checkToken(this,uid,token, new HttpRequestHelper.CallBack<BaseResult>() {
                @Override
                public void back(BaseResult data) {
                    // Once the token is accepted, the cached user goes into the application
                    // object. The messaging login is tried only when both the stored mobile and
                    // password are non-empty, and its result is recorded through setImOk.
                    UserInfoBean user=SpHelper.getUser(IndexActivity.this);
                    BaseApplication.getApp().setInfoBean(user);
                    if(!StringCheck.isEmptyString(mobile)&&!StringCheck.isEmptyString(pwd)){
                        LoginHelper.login2Hx(mobile, pwd, new LoginHelper.CallBack() {
                            @Override
                            public void scuess() {
                                BaseApplication.getApp().setImOk(true);
                                initOss();
                            }

                            @Override
                            public void error() {
                                BaseApplication.getApp().setImOk(false);
                                initOss();
                            }
                        });
                    }else{
                        BaseApplication.getApp().setImOk(false);
                        initOss();
                    }
                }

                @Override
                public void error(String msg) {
                    // A rejected token clears the login state instead of stopping startup.
                    BaseApplication.getApp().setLogin(false);
                    BaseApplication.getApp().setImOk(false);
                    initOss();
                }
            });

        }
    }
    public void initOss(){
        // Both done and error post runnable2, so the failure of OSS setup still opens the main
        // screen.
        BaseApplication.getApp().initOss(new OssHelper.InitCallBack() {
            @Override
            public void done() {
                handler.post(runnable2);
            }

            @Override
            public void error() {
                handler.post(runnable2);
            }
        });
    }
    Runnable runnable2=new Runnable() {
        @Override
        public void run() {
            jump2Main();
        }
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Only a result for READ_REQUEST resumes startup; any other request code is ignored here.
        if(requestCode==READ_REQUEST){
            // startup continues whether or not the permissions were granted
            if(grantResults!=null&&grantResults.length>=2){
                if(grantResults[0]==PackageManager.PERMISSION_GRANTED&&grantResults[1]==PackageManager.PERMISSION_GRANTED){
                    init();
                }else{
                    init();
                }
            }else{
                init();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both runnables stops a pending delayed runnable or a queued runnable2 from
        // running initOss or opening MainActivity after this activity is destroyed.
        if(handler!=null){
            handler.removeCallbacks(runnable);
        }

        if(handler!=null){
            handler.removeCallbacks(runnable2);
        }
    }
}
