/*
 * Base screen class: it registers with ActivityStack in onCreate, unregisters in finish and
 * onDestroy, tracks visibility in isShow, and holds paging, temp-file and countdown state for
 * subclasses. One dialog field is shared by the loading, confirm, city, info-select and
 * forced-logout dialogs, so opening one replaces the previous one. Sharing runs from showShare to
 * share, which asks the server for a link, and then to share2VX, which fills in defaults, fetches
 * a thumbnail and hands the share to Controler. The remaining methods are helpers for text
 * styling, number formatting, input filters, Base64 and intents.
 */
package com.velnevex.gaowei.base;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.EditCarInfoActivity;
import com.velnevex.gaowei.activity.LoginActivity;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.bean.result.ShareResult;
import com.velnevex.gaowei.dialog.CitySelectDialog;
import com.velnevex.gaowei.dialog.DialogUtil;
import com.velnevex.gaowei.dialog.ShareDialog;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.TimeCountdownHelper;
import com.velnevex.gaowei.helper.TitleHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.statusbar.StatusBarCompat;
import com.velnevex.gaowei.util.EmojiFilter;
import com.velnevex.gaowei.util.FileUtils;
import com.velnevex.gaowei.util.SoftInputMethodUtil;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.Sys;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.wxapi.wxcontrol.Controler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    /**
     * Countdown length in milliseconds, read each time setCountDown runs. 60000 makes the start
     * text show 60000 / 1000 = 60 seconds.
     */
    public static int COUNT_TIME = 60000;
    public static final String KEY = "key";
    public static final String KEY2 = "key2";
    public static final String KEY3 = "key3";
    public static final String KEY4 = "key4";
    public static final String KEY5 = "key5";
    public static final String KEY_UID = "KEY_UID";
    public static final String KEY_MY_ENABLE = "KEY_MY_ENABLE";

    /**
     * Set true in onCreate and onResume, and false in onPause, onStop, finish and onDestroy.
     */
    public boolean isShow = false; // activity 是否显示中

    public static final int REQUEST_EDIT = 300;

    public static final int REQUEST_CODE_ALBUM = 101;
    public static final int REQUEST_CODE_ALBUM2 = 99;

    public static final int REQUEST_CODE_READ_IMGS = 102;
    public static final int REQUEST_CODE_CAMERA = 103;
    public static final int REQUEST_CODE_CROP = 104;

    public static final int REQUEST_CODE_LOCATION = 200;
    public static final int REQUEST_FLUSH = 100;
    public static final int REQUEST_FLUSH_ITEM = 401;
    public static final int REQUEST_FLUSH_ITEM2 = 402;

    public static final int READ_REQUEST = 802;
    /**
     * Points to this screen from onCreate until onDestroy. showloading(boolean) checks it so it
     * never shows a dialog before creation or after destruction.
     */
    private AppCompatActivity instance = null;
    public TitleHelper titleHelper;
    /**
     * The single dialog slot. Each show method dismisses whatever it holds before storing the new
     * dialog, and onDestroy closes it through dismissloading.
     */
    public Dialog dialog = null;
    /**
     * Created on the first set2TempFile call and reset to null by deletTempFile.
     */
    List<String> tempFile;
    public TimeCountdownHelper countdownHelper;
    ShareDialog shareDialog;

    /**
     * raw is the page size, 10 by default. page starts at 1 and moves only through setPage,
     * setPageNext and setPageFirst.
     */
    private int raw = 10;
    private int page = 1;

    /**
     * Goes through setPage, so an override of setPage also sees the step. For example, page 3
     * becomes 4.
     */
    public void setPageNext(){
        setPage(page + 1);
    }

    public void setPageFirst(){
        setPage(1);
    }

    public int getRaw() {
        return raw;
    }

    public void setRaw(int raw) {
        this.raw = raw;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Returns true when the user is not logged in, after opening LoginActivity. Callers treat true
     * as "stop here".
     */
    public boolean checkIsLogin() {
        if (!(BaseApplication.getApp().isLogin())) {
            LoginActivity.start(this);
            return true;
        }
        return false;
    }

    /**
     * 校验登录，不跳转登陆界面
     * @return true  --  没登陆
     */
    public boolean checkIsLoginNoShow() {
        if (!(BaseApplication.getApp().isLogin())) {
            return true;
        }
        return false;
    }

    /**
     * Static form for callers that only have a Context. It follows the same rule and also opens
     * the login screen.
     */
    public static boolean checkIsLogin(Context context) {
        if (!(BaseApplication.getApp().isLogin())) {
            LoginActivity.start(context);
            return true;
        }
        return false;
    }


    public void set2TempFile(String filePath){
        if (tempFile == null) tempFile = new ArrayList<>();
        tempFile.add(filePath);
    }
    public void set2TempFile(List<String> filePath){
        if (tempFile == null) tempFile = new ArrayList<>();
        tempFile.addAll(filePath);
    }

    /**
     * Deletes each recorded path through FileUtils, then drops the list so the next set2TempFile
     * starts a fresh one.
     */
    public void deletTempFile() {
        if (tempFile == null) return;
        for (int i = 0; i < tempFile.size(); i++) {
            FileUtils.deletFile(tempFile.get(i));
        }
        tempFile = null;
    }

    public void initCircleTitle(String title) {
        titleHelper = new TitleHelper();
        titleHelper.initCicleTitle(this, title);
    }

    public void initTitle(String title, View.OnClickListener onClickListener) {

    }

    public void initTitle(String title) {
        titleHelper = new TitleHelper();
        titleHelper.initLayout(this, title);
    }

    public void initTitle(String title, String right, View.OnClickListener onClickListener) {
        titleHelper = new TitleHelper();
        titleHelper.initLayout2(this, title, right, onClickListener);
    }

    public void initStatBarT() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent));
    }

    public void initStatBar() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
    }

    public void initStatBarWhite() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_color));
    }

    public void initStatBarNone() {
        StatusBarCompat.translucentStatusBar(this, true);
    }

    public void showToast(String s) {
        ToastUtils.showToast(this, s);
    }

    /**
     * Closes the current dialog only if it is showing. The cancel button only dismisses; the
     * positive button dismisses and then runs callBack. The AlertDialog that builder.show returns
     * goes into dialog so that dismissloading can close it later.
     */
    public void showContent(String title, String content, String right, final SelectCallBack callBack) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(right, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callBack.callBack();
                    }
                });
         dialog = builder.show();

    }

    public void showEdit(final EditCommonListenr commonListener, String hint) {
    }


    public void flushCallBack() {

    }


    /**
     * Sends a view-count update for viewid and ignores both the result and any error.
     */
    public void callTongji(String viewid) {
        HttpRequestHelper.updateViewCount(this, viewid, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult data) {

            }

            @Override
            public void error(String msg) {

            }
        });
    }


    /**
     * Only dismisses; the dialog reference is kept, and the next show method replaces it.
     */
    public void dismissloading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Dismisses any previous dialog, even one not showing, before creating a new loading dialog.
     */
    public void showloading() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = DialogUtil.getLoadingDialog(this);
        dialog.show();
    }

    public void showloading(boolean cancelable) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = DialogUtil.getLoadingDialog(this);
        dialog.setCancelable(cancelable);
        // The dialog is stored either way but is shown only while the screen is alive and not
        // finishing.
        if (instance != null && !instance.isFinishing()) {
            dialog.show();
        }
    }

    public void showCitySelect(final CitySelectDialog.CitySelectCallBack callBack) {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new CitySelectDialog(this, callBack);
        dialog.show();
    }

    public void setCountDown(final TextView view) {
        // Each callback sets the text and the clickable and enabled state together, so the button
        // stays disabled from start until finish. finish also restores the label and sets white
        // text. onDestroy stops the helper.
        countdownHelper = new TimeCountdownHelper(COUNT_TIME, new TimeCountdownHelper.CountDownListener() {
            @Override
            public void start() {
                view.setText(COUNT_TIME / 1000 + "s后重新获取");
                view.setClickable(false);
                view.setEnabled(false);
            }

            @Override
            public void onTick(String value) {
                view.setText(value + "s后重新获取");
                view.setClickable(false);
                view.setEnabled(false);
            }

            @Override
            public void finish() {
                view.setText("获取验证码");
                view.setClickable(true);
                view.setEnabled(true);
                view.setTextColor(getResources().getColor(R.color.white));
            }
        });
    }

    public void logout() {
        Sys.out(">>>>>>>>>>>>>logout");
        // RESULT_OK reaches the screen that started this one for a result, and then this screen
        // closes.
        setResult(RESULT_OK);
        this.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShow = true;
        instance = this;
        // Registering here lets the ActivityStack clean and close methods find and finish this
        // screen.
        ActivityStack.getInstance().addInStack(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        isShow = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        isShow = false;
        super.onStop();
    }

    @Override
    protected void onPause() {
        isShow = false;
        super.onPause();
    }

    /**
     * The previous share dialog is closed first. tab1 shares with pengyouquan false and tab2 with
     * pengyouquan true; the javadoc on share2VX calls that flag the Moments share.
     */
    public void showShare(final String title, final String content, final String realtimeinfoid, final String img_url) {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        shareDialog = new ShareDialog(this, new ShareDialog.CallBack() {
            @Override
            public void tab1() {
                share(title, content, realtimeinfoid, false, img_url);
            }

            @Override
            public void tab2() {
                share(title, content, realtimeinfoid, true, img_url);
            }
        });
        shareDialog.show();
    }


    /**
     * 从接口中获取url
     */
    private void share(final String title, final String content, final String infoId, final boolean pengyouquan, final String img_url) {
        // Either outcome leads to share2VX. Success passes data.getData() as the link, and an
        // error passes null so that share2VX falls back to its default link.
        HttpRequestHelper.shareInfo(this, infoId, new HttpRequestHelper.CallBack<ShareResult>() {
            @Override
            public void back(ShareResult data) {
                share2VX(title, content, data.getData(), pengyouquan, img_url);
            }

            @Override
            public void error(String msg) {
                share2VX(title, content, null, pengyouquan, img_url);
            }
        });
    }

    /**
     * 分享至 微信平台
     *
     * @param pengyouquan 是否是朋友圈分享
     */
    private void share2VX(String title, String content, String url, final boolean pengyouquan, String img_url) {
        Sys.out("---img_url-----：" + img_url);
        // Takes the first image of a comma-separated list; for example "a.jpg,b.jpg" becomes
        // "a.jpg".
        if (img_url != null && img_url.contains(",")) {
            String[] split = img_url.split(",");
            if (split != null && split.length != 0)
                img_url = split[0];
        }
        // Empty title and content are replaced by fixed defaults.
        final String finalTitle = StringCheck.isEmptyString(title) ? "车频道" : title;
        final String finalContent = StringCheck.isEmptyString(content) ? "快来下载" : content;

        if (StringCheck.isEmptyString(url)) {
            url = "http://www.share-site.example";
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        // A final copy of the link, for use inside the image-loading listener.
        final String url2 = url;
        Sys.out("share2VX---title:" + finalTitle);
        Sys.out("share2VX---content:" + finalContent);
        Sys.out("share2VX---url:" + url);

        // When the check fails, a toast says WeChat is missing and nothing is shared.
        if (!Controler.getInstance().check(this)) {
            ToastUtils.showToast(this, "没有安装微信");
            return;
        }
        // With no image URL, the share goes out at once without a thumbnail.
        if (StringCheck.isEmptyString(img_url)) {
            Controler.getInstance().wxShareHtml(this, pengyouquan, url2, finalTitle, finalContent, null);
            return;
        }
        File file = null;
        try {
            file = FileUtils.getImgFile(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // When no image file can be obtained, including after an IOException, the share goes out
        // without a thumbnail.
        if (file == null) {
            Controler.getInstance().wxShareHtml(this, pengyouquan, url2, finalTitle, finalContent, null);
            return;
        }
        // A failed download shares without a bitmap and a completed one shares with it; a
        // cancelled download shares nothing.
        ImageHelper.downPath(img_url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                Controler.getInstance().wxShareHtml(BaseActivity.this, pengyouquan, url2, finalTitle, finalContent, null);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                Sys.out("---onLoadingComplete--");
                Controler.getInstance().wxShareHtml(BaseActivity.this, pengyouquan, url2, finalTitle, finalContent, bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });


    }


    @Override
    protected void onDestroy() {
        isShow = false;
        instance = null;
        // Stops the countdown so its callbacks no longer touch this screen's views, and closes any
        // open share dialog.
        if (countdownHelper != null) {
            countdownHelper.stop();
        }
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        ToastUtils.onBackPressed();

        // Usually finish has already removed this screen, which makes this call a no-op.
        ActivityStack.getInstance().removeInStack(this);

        dismissloading();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void finish() {
        isShow = false;
        // Removes this screen from ActivityStack at once, so the record is current before
        // onDestroy runs.
        ActivityStack.getInstance().removeInStack(this);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 设置图片位置
     */
    public void setTextImgRight(TextView view, int imgId) {
        Drawable drawable = getResources().getDrawable(imgId);
        // setCompoundDrawables draws the drawable using its bounds, so they are set to the
        // drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
    }

    public void setTextImgLeft(TextView view, int imgId) {
        Drawable drawable = getResources().getDrawable(imgId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    public void setTextImgLeftNull(TextView view) {
        view.setCompoundDrawables(null, null, null, null);
    }

    public String setFloatString(float value) {
        // Always two decimals: 2f gives "2.00" and 3.456f gives "3.46".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }

    public String setIntString(float value) {
        DecimalFormat df1 = new DecimalFormat("0");
        df1.setRoundingMode(RoundingMode.HALF_UP);
        String sc = df1.format(value);
        // Rounds half up to a whole number and keeps it only if it matches the truncated value. For
        // example, 3.0f gives "3", while 3.5f rounds to "4", differs from 3, and becomes "3.5".
        if (Integer.valueOf(sc) != (int) value) {
            df1 = new DecimalFormat("0.0");
            sc = df1.format(value);
        }
        return sc;
    }

    public static void setTextViewStyle(Context context, TextView view, String content, String key, int colors) {
        // Colors the first occurrence of key; colors is a color resource id. For example, content
        // "共3件" with key "3" colors the characters from index 1 to 2.
        int index = content.indexOf(key);
        Spannable spannable = new SpannableString(content);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(colors)), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(spannable);
    }

    public void setTextViewStyle(TextView view, String content, String key, int color) {
        int index = content.indexOf(key);
        Spannable spannable = new SpannableString(content);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(color)), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(spannable);
    }


    public Spannable setTextViewStyle(CharSequence chars, String content, String key, int color) {
        // Returns null when key is not in content. The index comes from content but the span is
        // applied to chars, so the two must hold the same text positions.
        int index = content.indexOf(key);
        if (-1 != index) {
            Spannable spannable = SpannableString.valueOf(chars);
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(color)), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannable;
        }
        return null;
    }

    public void setTextBaseLine(TextView view) {
        // setFlags replaces every paint flag with underline alone, so anti-aliasing is switched
        // back on next.
        view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        view.getPaint().setAntiAlias(true);
    }

    /**
     * True only if the running-process list holds a process named after this package with
     * foreground importance. A null list gives false.
     */
    public boolean isAppOnForeground() {

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public void setInputGone(EditText edit) {
        if (edit != null)
            SoftInputMethodUtil.hideSoftInput(this, edit.getWindowToken());
    }


    /**
     * 禁止输入空格、制表符和换行，并限制长度
     */
    public static void setEditTextInhibitInputSpace(EditText editText,int maxLength) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Drops an insert only when it is exactly one space, tab or newline; returning
                // null keeps the insert. A longer insert such as a pasted "a b" passes unchanged.
                if (source.equals(" ") || source.toString().contentEquals("\t")
                        || source.toString().contentEquals("\n")){
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters already on the field, including a length limit set in
        // layout XML.
        editText.setFilters(new InputFilter[] { filter , new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 禁止输入空格、制表符和换行
     */
    public static void setEditTextInhibitInputSpace(EditText editText){
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.toString().contentEquals("\t")
                        || source.toString().contentEquals("\n")){
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[] { filter });
    }

    /**
     * 禁止输入Emoji表情，并限制长度为10
     */
    public static void setEditTextNoEmoji(EditText editText) {
        InputFilter filter = new EmojiFilter();
        // Combines EmojiFilter with a fixed length limit of 10 characters.
        editText.setFilters(new InputFilter[] { filter , new InputFilter.LengthFilter(10)});
    }

    /**
     * 字符串转Base64
     */
    public static String content2Base64(String s){
        if (StringCheck.isEmptyString(s))
            return s;
        // Encodes the platform-default-charset bytes. Base64.DEFAULT wraps long output and adds a
        // trailing newline. Empty input comes back unchanged.
        return Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
    }

    public static String base642Content(String base64){
        if (!StringCheck.isEmptyString(base64)) {
            try {
                // Text that is not valid Base64 throws IllegalArgumentException and is returned
                // unchanged, as is empty input.
                return new String(Base64.decode(base64, Base64.DEFAULT));
            } catch (IllegalArgumentException ie) {
            }
        }
        return base64;
    }


    /**
     * 拨打电话
     */
    public void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri uri = Uri.parse("tel:"+phone);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 分享
     */
    public void startShare(String title, String content) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        // Sends content as plain text through the system chooser, with title as the chooser's
        // heading.
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, title));
    }

    /**
     * 打开网页
     */
    public void startWeb(String url) {
        if (StringCheck.isEmptyString(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * 设置字符串，不足2位小数则补充
     */
    public static String formatString(String s){
        // Pads to two decimals: "3.5" (length 3, dot at index 1) becomes "3.50" and "3" becomes
        // "3.00". Strings with two or more decimals, such as "3.125", stay unchanged.
        if (s.contains(".")){
            int i = s.indexOf(".");
            int length = s.length();
            if (length - i == 2)
                s += "0";
        }
        if (!s.contains("."))
            s += ".00";

        return s;
    }


    /**
     * Run by showContent's positive button after the dialog is dismissed.
     */
    public interface SelectCallBack{
        void callBack();
    }

    public interface EditCommonListenr{
        void comit(String content);
    }

    /**
     * 编辑车辆信息
     */
    public void showEdit2Info(String carInfo) {
        // Passes the car info string unchanged to EditCarInfoActivity.
        EditCarInfoActivity.start(this, carInfo);
    }

    /**
     * 是否是二手车
     */
    public void showInfoSelect(final InfoAddCallBack callBack) {
        // "去填写" calls comit and "跳过" calls cancel. The dialog can be cancelled by default, so
        // closing it with back calls neither.
        if (dialog != null) {
            dialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否为二手车填写交易情况");
        builder.setNegativeButton("跳过", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callBack.cancel();
            }
        });
        builder.setPositiveButton("去填写", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callBack.comit();
            }
        });
        dialog = builder.show();
    }

    public interface InfoAddCallBack{
        void comit();
        void cancel();
    }

    public void onTickOut() {
        // Builds the dialog on the UI thread, so this may be called from any thread. The dialog
        // replaces the current one, and its only button logs out through BaseApplication.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                builder.setTitle("警告");
                builder.setMessage("账户在其他设备登录，如非本人操作，请立即重置密码！");
                builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        BaseApplication.getApp().loginOut(BaseActivity.this);
                    }
                });
                dialog = builder.show();
            }
        });

    }

    public void go2Login(){

    }

    public interface DeletListener{
        void delet();
    }

    public interface DialogListener {
        void ok();
        void cancle();
    }

}
