/*
 * Keeps a single IWXAPI handle and uses it to share images and web pages to WeChat, start payments
 * and start logins. Every share call re-runs init, which creates and registers a fresh handle. Pay
 * and login go through check, which creates a handle only when none exists; if WeChat is not
 * installed, check shows a toast and sends no request. Pay and login each wrap the shared handle
 * in a new WxPay or WxLogin and keep it in a field, so a result callback can read it back through
 * the getters. activityOnCreate does nothing until a handle exists.
 */
package com.velnevex.gaowei.wxapi.wxcontrol;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.util.BitmapUtil;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.wxapi.wxcontrol.listener.LoginListener;
import com.velnevex.gaowei.wxapi.wxcontrol.listener.PayListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class Controler {

    /**
     * Edge length in pixels of the square thumbnail for image shares; a 1200x800 picture becomes
     * 150x150, so the aspect ratio is not kept.
     */
    private static final int THUMB_SIZE = 150;

    private static final String WX_URL = "http://weixin.qq.com/";

    /**
     * Both hold the most recent instance created by starPay or startLogin, and stay null until the
     * first such call.
     */
    private WxPay wxPay;
    private WxLogin wxLogin;
    /**
     * Null until init runs, either directly, from a share call, or from check.
     */
    private IWXAPI api;

    private Controler() {
    }

    /**
     * Holder is loaded on the first getInstance call, and the JVM's class initialization
     * guarantees the instance is created once, even across threads.
     */
    private static class Holder {
        private static Controler controler = new Controler();
    }

    public static Controler getInstance() {
        return Holder.controler;
    }

    /**
     * @param activity    上下文
     * @param isFirends   是否是分享到朋友圈 true = 朋友圈
     * @param imgBitmap   需要分享的图片
     */
    public void wxShareImg(Activity activity, boolean isFirends, Bitmap imgBitmap) {
        //初始化微信分享
        getInstance().init(activity);

        //1.初始化一个WXImageObject 并使用图片填充
        WXImageObject imageObject = new WXImageObject(imgBitmap);

        //2.初始化一个WXMediaMessage对象,填充缩略图
        WXMediaMessage mediaMessage = new WXMediaMessage();
        // The full-size bitmap is the shared content; thumbData below carries a separate scaled
        // copy.
        mediaMessage.mediaObject = imageObject;

        //压缩
        Bitmap bitmap = Bitmap.createScaledBitmap(imgBitmap, THUMB_SIZE, THUMB_SIZE, true);
        mediaMessage.thumbData = Util.bmpToByteArray(bitmap, true);

        //3.初始化一个SendMessageToWX.Req对象,填充
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = mediaMessage;
        // true posts to the Moments timeline, false sends to a chat session.
        req.scene = isFirends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        //4.调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * @param activity            上下文
     * @param isFirends           是否是分享到朋友圈 true = 朋友圈
     * @param webpageUrl          链接地址 (http://weixin.qq.com)
     * @param mediaMessageTitle   分享主题
     * @param mediaMessagedescrp  分享内容描述
     * @param thumbBitmap         缩略图
     */
    public void wxShareHtml(Activity activity, boolean isFirends,
                            String webpageUrl, String mediaMessageTitle, String mediaMessagedescrp, Bitmap thumbBitmap) {
        //初始化
        getInstance().init(activity);

        //1.初始化一个WXWebpageObject,填写url (http://weixin.qq.com)
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpageUrl;

        //2.用WXWebpageObject对象初始化一个WXMediaMessage对象,填写标题,描述
        WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
        mediaMessage.title = mediaMessageTitle;
        mediaMessage.description = mediaMessagedescrp;

        //3.设置缩略图,未传入时使用应用图标
        Bitmap bitmap = null;
        // With no thumbnail supplied, the app icon resource is decoded at its own size and is not
        // scaled.
        if (thumbBitmap == null) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_icon);
        } else {
            //压缩
            bitmap = BitmapUtil.compressImage(thumbBitmap);
            // A supplied thumbnail goes through BitmapUtil.compressImage and is then forced to
            // 100x100, smaller than the 150 used for image shares.
            bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        }

        mediaMessage.thumbData = Util.bmpToByteArray(bitmap, true);

        //4.构造SendMessageToWX.Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = mediaMessage;
        req.scene = isFirends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        //5.发送消息
        api.sendReq(req);
    }

    /**
     * Appends the current millisecond count to the type, so "webpage" becomes "webpage" followed
     * by those digits; a null type yields the digits alone, and two calls with the same type in
     * the same millisecond get the same id.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Each call replaces any earlier handle with a new one and registers the app id on it.
     */
    public void init(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, WxConfig.APP_ID);
        api.registerApp(WxConfig.APP_ID);
    }

    /**
     * Creates a handle only when none exists, then reports whether the WeChat app is installed.
     */
    public boolean check(Activity activity) {
        if (null == api) {
            init(activity);
        }

        return api.isWXAppInstalled();
    }

    /**
     * The activity must implement IWXAPIEventHandler, or the cast throws ClassCastException.
     */
    public void activityOnCreate(Activity activity) {
        if (null == api)
            return;

        // 处理微信回调的 Intent
        api.handleIntent(activity.getIntent(), (IWXAPIEventHandler) activity);
    }

    /**
     * 启动微信支付
     *
     * @param activity  上下文
     * @param pId       预支付订单 id
     * @param reserved  未使用
     * @param packvalue 扩展字段
     * @param noncestr  随机字符串
     * @param timestamp 时间戳
     * @param sign      签名
     * @param listener  支付回调
     */
    public void starPay(Activity activity, String pId, String reserved, String packvalue, String noncestr, String timestamp, String sign, PayListener listener) {
        // When WeChat is missing, only the toast appears and the listener is never called.
        if (check(activity)) {
            // A new WxPay replaces the previous one, so getWxPay always returns the one for the
            // latest payment.
            wxPay = new WxPay(this.api);
            wxPay.startPay(pId, reserved, packvalue, noncestr, timestamp, sign, listener);
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.wx_null_pay));
        }
    }

    /**
     * 启动微信登陆
     *
     * @param appSecret
     * @param listener
     */
    public void startLogin(Activity activity, String appSecret, LoginListener listener) {
        if (check(activity)) {
            // Each login gets a new WxLogin, so the reply is checked against the auth state of the
            // latest request only.
            wxLogin = new WxLogin(api);
            wxLogin.doWxLogin(activity, appSecret, listener);
        } else {
            ToastUtils.showToast(activity, activity.getString(R.string.wx_null_login));
        }
    }

    public WxPay getWxPay() {
        return wxPay;
    }

    public void setWxPay(WxPay wxPay) {
        this.wxPay = wxPay;
    }

    public WxLogin getWxLogin() {
        return wxLogin;
    }

    public void setWxLogin(WxLogin wxLogin) {
        this.wxLogin = wxLogin;
    }
}
