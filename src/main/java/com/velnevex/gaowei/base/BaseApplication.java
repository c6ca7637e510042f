/*
 * Holds the process-wide Application. onCreate stores it in a static holder, so getApp and
 * getAppContext can reach it from anywhere. A separate init call starts crash reporting, image
 * loading, location, short-video and IM setup, then loads the cached IM users. Login state is
 * split between the isLogin flag and the user data stored through SpHelper. setInfoBean writes
 * both and copies the user into the IM user map, while loginOut clears them and opens the login
 * screen. The OSS helper exists only after initOss, and the short-video music callback checks for
 * it before it builds file URLs.
 */
package com.velnevex.gaowei.base;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.aliyun.svideo.base.http.HttpCallback;
import com.aliyun.svideo.base.http.MusicFileBean;
import com.velnevex.gaowei.IndexActivity;
import com.velnevex.gaowei.activity.LoginActivity;
import com.velnevex.gaowei.bean.ImUserBean;
import com.velnevex.gaowei.bean.MusicBean;
import com.velnevex.gaowei.bean.UserInfoBean;
import com.velnevex.gaowei.bean.result.MusicResult;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.ImHelper;
import com.velnevex.gaowei.helper.SpHelper;
import com.velnevex.gaowei.helper.aloos.OssHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.helper.location.LocationClass;
import com.velnevex.gaowei.util.Sys;
import com.example.alproject.AlControlHelper;
import com.example.alproject.MusicCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.hyphenate.push.PushListener;
import com.hyphenate.util.EMLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseApplication extends MultiDexApplication {
    /**
     * Kept in memory only, so it starts false in each process until setInfoBean or setLogin
     * changes it.
     */
    boolean isLogin = false;
    boolean imOk = false;
    /**
     * Null until initOss runs, so callers of getOssHelper must allow for null, as the music
     * callback in init does.
     */
    OssHelper ossHelper;
    /**
     * IM user details keyed by phone number; initImUsers replaces the whole map and
     * setImUser2Local adds to it.
     */
    Map<String, ImUserBean> imusers = new HashMap<>();


    /**
     * Returns the instance stored in onCreate, or null after destory.
     */
    public static BaseApplication getApp() {
        return AppHolder.app;
    }

    public static Context getAppContext() {
        return AppHolder.app.getApplicationContext();
    }

    /**
     * Once this clears the reference, getApp returns null and getAppContext throws
     * NullPointerException.
     */
    public static void destory() {
        AppHolder.app = null;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public OssHelper getOssHelper() {
        return ossHelper;
    }

    /**
     * Reads the stored user on every call and returns a fresh empty UserInfoBean when none is
     * stored, so callers never receive null.
     */
    public UserInfoBean getInfoBean() {
        UserInfoBean userInfoBean = SpHelper.getUser(this);
        if (userInfoBean==null){
            userInfoBean=new UserInfoBean();
        }
        return userInfoBean;
    }

    /**
     * Saves the user, marks the app logged in, and stores the user's IM details under their phone
     * number, both in the map and through ImHelper.
     */
    public void setInfoBean(UserInfoBean infoBean) {
        SpHelper.setUser(this, infoBean);
        setLogin(true);
        //登录用户同时写入本地im数据
        BaseApplication.getApp().setImUser2Local(infoBean.getPhone(),infoBean.getUid(),infoBean.getNickName(),infoBean.getPicUrl());
    }

    public boolean isImOk() {
        return imOk;
    }

    public void setImOk(boolean imOk) {
        this.imOk = imOk;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the secondary dex files before onCreate, so classes outside the main dex can be
        // reached.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any getApp or getAppContext call; the third-party setup waits until some
        // caller invokes init.
        AppHolder.app = this;
    }


    /**
     * initImUsers runs last and replaces the whole map, so entries added earlier by
     * setImUser2Local remain only if ImHelper returns them.
     */
    public void init() {
        //bugly 初始化
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //imageloader 初始化
        ImageHelper.init(this);
        // 位置初始化
        LocationClass.getInstance().initLocation(this);
        //小视频 初始化
        AlControlHelper.init(this, "Aliyun Video Client", "com.aliyun.alivcsolution", "1.3.8", 138);
        //小视频 订制背景乐
        AlControlHelper.setMusicCallBack(new MusicCallBack() {
            @Override
            public void getMusicList(final HttpCallback<List<MusicFileBean>> callback) {
                // Fetches the music list and maps each MusicBean to a MusicFileBean whose URL
                // comes from the OSS helper; while that helper is null the URL stays an empty
                // string.
                HttpRequestHelper.musicList(BaseApplication.getAppContext(), new HttpRequestHelper.CallBack<MusicResult>() {
                    @Override
                    public void back(MusicResult data) {
                        List<MusicBean> listMusic = data.getData();
                        List<MusicFileBean> listMusicFile = new ArrayList<>();
                        for (int i = 0; i < listMusic.size(); i++) {
                            MusicBean musicBean = listMusic.get(i);
                            String url = "";
                            if (BaseApplication.getApp().getOssHelper() != null) {
                                url = BaseApplication.getApp().getOssHelper().getStringUrl(musicBean.getMusicRealPatt());
                            }
                            Sys.out("music-path-url:"+url);
                            // Only the name and the URL are filled; the other two constructor
                            // arguments are empty strings.
                            MusicFileBean file = new MusicFileBean(musicBean.getMusicname(), "", url, "");
                            listMusicFile.add(file);
                        }
                        // Reports success once, after every item has been converted.
                        callback.onSuccess(listMusicFile);
                    }
                    @Override
                    public void error(String msg) {
                    }
                });
            }
        });
        //im 初始化
        DemoHelper.getInstance().init(this);
        //im 推送消息初始化
        if (EaseUI.getInstance().isMainProcess(this)) {
            // Push errors are only logged, and the listener is set only when EaseUI says this is
            // the main process.
            EMPushHelper.getInstance().setPushListener(new PushListener() {
                @Override
                public void onError(EMPushType pushType, long errorCode) {
                    EMLog.e("PushClient", "Push client occur a error: " + pushType + " - " + errorCode);
                }
            });
        }
        //get im users to local
        initImUsers();
    }


    public void tickOut() {
        // The top activity decides. Index and login screens ignore a kick-out; any other activity
        // handles it itself. An empty stack ignores it too.
        BaseActivity activity = ActivityStack.getInstance().getStackTop();
        if (activity instanceof IndexActivity) {
            return;
        } else if (activity instanceof LoginActivity) {
            return;
        }else if (activity != null) {
            activity.onTickOut();
        }
    }

    public void loginOut(Context context) {
        SpHelper.setUser(context, null);
        SpHelper.setToken(context, "", "");
        setLogin(false);
        LoginActivity.startNew(context);
        EMClient.getInstance().logout(true);//登出im 服务器
    }

    /**
     * Holds the single application reference, which onCreate fills in rather than class loading.
     */
    private static class AppHolder {
        private static BaseApplication app;
    }


    /**
     * Each call creates a fresh OssHelper and assigns the field before ossHelper.initOss runs, so
     * getOssHelper returns this helper whether or not its setup has finished.
     */
    public void initOss(OssHelper.InitCallBack back) {
        ossHelper = new OssHelper();
        ossHelper.initOss(this, back);
    }

    private void initImUsers() {
        imusers = ImHelper.getAllimUser(this);
    }
    /**
     * Returns null for a phone number that is not in the map.
     */
    public ImUserBean getImUserByPhone(String phone){
        return imusers.get(phone);
    }

    /**
     * Writes the user to the map and to ImHelper's storage; a repeated phone number overwrites the
     * earlier entry.
     */
    public void setImUser2Local(String userPhone,String userId,String nickName,String picUrl){
        ImUserBean bean = new ImUserBean( userId, nickName,picUrl);
        imusers.put(userPhone,bean);
        ImHelper.setUser(this,userPhone,userId,nickName,picUrl);
    }
}
