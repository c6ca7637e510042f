/*
 * Lets the user pick one local video, a region and some categories, then uploads the video, then
 * its cover image, and posts both URLs with the text to the server. onCreate reads the qiugou
 * flag, binds the views, loads the category list into a flow layout and builds a progress dialog
 * whose cancel stops the running upload. In normal mode, the title's right button opens the
 * category panel on the first press and publishes on the next. The upload steps chain through
 * callbacks: setVideo2Net, then setPic2Net, then send2Net. Each failure dismisses the dialog and
 * re-enables the button.
 */
package com.velnevex.gaowei.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.album.ImageSelectViewActivty;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.bean.CityBean;
import com.velnevex.gaowei.bean.ClassifyBean;
import com.velnevex.gaowei.bean.result.ClassifyResult;
import com.velnevex.gaowei.bean.result.ShareResult;
import com.velnevex.gaowei.dialog.CitySelectDialog;
import com.velnevex.gaowei.dialog.ProgressDialog;
import com.velnevex.gaowei.helper.CompressHelper;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.PicSelectHelper;
import com.velnevex.gaowei.helper.aloos.OssHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.helper.location.LocationHelper;
import com.velnevex.gaowei.util.BitmapUtil;
import com.velnevex.gaowei.util.FileUtils;
import com.velnevex.gaowei.util.ParseFilePath;
import com.velnevex.gaowei.util.SoftInputMethodUtil;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.Sys;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.view.FlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布视频界面：选择视频、地区与分类后上传并发布
 */
public class SendBigVideoActivity extends BaseActivity {


    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.title_content)
    TextView title_content;
    @BindView(R.id.title_right)
    TextView title_right;

    @BindView(R.id.s_edit)
    EditText s_edit;

    @BindView(R.id.f1_location)
    TextView f1_location;
    @BindView(R.id.s_city)
    RelativeLayout s_city;

    @BindView(R.id.sc_select)
    RelativeLayout sc_select;
    @BindView(R.id.sc_flow)
    FlowLayout sc_flow;

    @BindView(R.id.s_img)
    ImageView s_img;  //长按删除
    @BindView(R.id.s_img_add)
    TextView s_img_add;

    /**
     * Set from the intent extra. When true, "我要求购" is preset as the category and the right button
     * publishes without opening the panel.
     */
    boolean qiugou;
    /**
     * Category texts in the order they were tapped. Sys.list2String joins them for the post.
     */
    List<String> classlist = new ArrayList<>(); //选区分类的数据集合

    CompressHelper helper = new CompressHelper();

    //传入的参数
    String videoImgPath;
    String videoPath;
    //本地组织的的参数
    String content;
    String address;
    //创建弹出框
    ProgressDialog pdialog;


    /**
     * @param activity
     * @param qiugou   是否是求购界面进入
     */
    public static void start(Activity activity, boolean qiugou) {
        // With CLEAR_TOP and SINGLE_TOP, an instance already in the task is reused and the screens
        // above it are closed. In this class the qiugou extra is read only in onCreate.
        Intent intent = new Intent(activity, SendBigVideoActivity.class);
        intent.putExtra("qiugou", qiugou);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initView, which uses it to choose the button label and preset the
        // category.
        qiugou = getIntent().getBooleanExtra("qiugou", false);
        setContentView(R.layout.activity_send_bigvideo_layout);
        ButterKnife.bind(this);
        initStatBarWhite();
        initView();
        // The request is asynchronous, so the tiles appear when the reply arrives. A failed
        // request leaves the flow layout empty and shows no message.
        getSelect();

        pdialog = new ProgressDialog(this);
        // Blocks dismissal by outside taps while an upload runs, so the progress dialog stays in
        // front until a callback dismisses it.
        pdialog.setCancelable(false);
        pdialog.setCanceledOnTouchOutside(false);
        pdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (ossAsyncTask != null) {
                    // The flag is set before cancel(), so any error callback the cancel produces
                    // shows no error toast.
                    cancelUp = true;
                    ossAsyncTask.cancel();
                }
            }
        });
    }

    //=========================================== 分类选择流式布局操作类

    /**
     * 获取分类
     */
    public void getSelect() {
        //获取选区信息列表并添加到 flowview中
        HttpRequestHelper.classify(this, new HttpRequestHelper.CallBack<ClassifyResult>() {
            @Override
            public void back(ClassifyResult result) {
                setInfo2FlowView(result.getData());
            }

            @Override
            public void error(String message) {

            }
        });
    }

    /**
     * Inflates one tile per bean and stores the bean as the tile's tag, so the click handler can
     * read and flip that bean's select flag. The tile's text colour is white in both states; only
     * the background shows whether it is chosen.
     */
    private void setInfo2FlowView(List<ClassifyBean> classBeans) {
        sc_flow.removeAllViews();
        for (int i = 0; i < classBeans.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.list_item_flow_text_layout, null);
            TextView finalTxt = view.findViewById(R.id.txt);
            finalTxt.setText(classBeans.get(i).getContent());
            view.setTag(classBeans.get(i));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassifyBean tag = (ClassifyBean) v.getTag();
                    if (tag.isSelect()) {// 当前已选中  取消该选中  并删除从list集合中删除元素
                        remove2ClassList(tag.getContent());
                        finalTxt.setTextColor(getResources().getColor(R.color.white));
                        finalTxt.setBackgroundResource(R.drawable.shape_button_unselect);
                    } else {
                        add2ClassList(tag.getContent());
                        finalTxt.setTextColor(getResources().getColor(R.color.white));
                        finalTxt.setBackgroundResource(R.drawable.shape_button);
                    }
                    // The flag is flipped after the list update, so the isSelect test above sees
                    // the state from before the tap. For example, the first tap adds the text and
                    // the second removes it.
                    tag.setSelect(!tag.isSelect());
                    v.setTag(tag);
                    // Refreshes the button label from the new list size.
                    classListCheck();
                }
            });
            sc_flow.addView(view);
        }
    }

    /**
     * 添加选择分类
     */
    private void add2ClassList(String s) {
        classlist.add(s);
    }

    /**
     * 删除选择的分类
     */
    private void remove2ClassList(String s) {
        // List.remove(Object) deletes only the first entry equal to the text.
        classlist.remove(s);
    }

    /**
     * The label reads "选择分类" only when nothing is chosen and the screen is not in qiugou mode.
     * Otherwise it reads "发布".
     */
    private void classListCheck() {
        if (classlist.size() == 0 && !qiugou) {
            title_right.setText("选择分类");
        } else {
            title_right.setText("发布");
        }
    }
    //=============================================================基础界面模块操作

    private void initView() {
        title_content.setText("发布到视频");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (qiugou) {
            title_right.setText("发布");
            // Preset so the post carries this category even though the panel is never opened.
            add2ClassList("我要求购");
        } else {
            title_right.setText("选择分类");
        }

        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In normal mode, the first press only opens the panel. A press while the panel is
                // visible validates and publishes.
                if (qiugou || sc_select.getVisibility() == View.VISIBLE) {//当前位求购  或者 分类选择界面弹出的  //检查没问题 直接发布
                    comit();

                } else {
                    sc_select.setVisibility(View.VISIBLE);
                    classListCheck();
                }
            }
        });
        s_img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                delet();
                return true;
            }
        });
        s_img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toChooesVideo();
            }
        });

        sc_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the panel resets the label so the next press reopens it. The chosen
                // categories stay in classlist.
                sc_select.setVisibility(View.GONE);
                title_right.setText("选择分类");
            }
        });

        s_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCitySelect(new CitySelectDialog.CitySelectCallBack() {
                    @Override
                    public void select(String city, CityBean bean) {
                        // Province and city are joined with a space. comit later sends this label
                        // text as the address.
                        f1_location.setText(bean.getProvince() + " " + bean.getCity());
                    }
                });
            }
        });

        //如果没有定位权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Location starts from onRequestPermissionsResult only once the permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
        } else {
            startLocaion();
        }
    }

    /**
     * 删除当前选择的视频
     */
    private void delet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定删除?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing the paths makes comit refuse to publish until another video is chosen.
                videoImgPath = null;
                videoPath = null;
                s_img.setImageResource(R.drawable.img_bg);
                s_img_add.setVisibility(View.VISIBLE);
            }
        });
        dialog = builder.show();
    }


    /**
     * The address is checked before the video. The description may be empty. Both values are
     * trimmed before use.
     */
    private void comit() {
        //描述内容
        content = s_edit.getText().toString().trim();
        //区域选择检查
        address = f1_location.getText().toString().trim();
        if (StringCheck.isEmptyString(address)) {
            ToastUtils.showToast(this, "请选择地区");
            return;
        }
        //视频检查
        if (StringCheck.isEmptyString(videoImgPath)) {
            ToastUtils.showToast(this, "请添加一个小视频");
            return;
        }

        //这里只是相当于验证了数据本地参数的可靠性  用户可能就确定要发布了
        sendInfo();

    }

    /**
     * 信息通过之后发布
     */
    private void sendInfo() {
        // Disabling the button stops a second press from starting a parallel upload. Every failure
        // path re-enables it, and success finishes the screen.
        title_right.setClickable(false);
        sc_select.setVisibility(View.GONE);
        pdialog.show();
        //先上传视频到服务器
        setVideo2Net(content, address);
    }

    /**
     * 视频上传成功后上传封面图，再发布
     *
     * @param title    标题
     * @param content  内容
     * @param videoUrl 视频网络地址
     */
    private void setPic2Net(String title, String content, String videoUrl) {

        // Without an OSS helper no upload can start, so the screen returns to an editable state
        // with a toast.
        if (BaseApplication.getApp().getOssHelper() == null) {
            pdialog.dismiss();
            ToastUtils.showToast(this, "视频上传异常请重试！");
            title_right.setClickable(true);
            return;
        }

        // This task is not stored, so the dialog's cancel and onDestroy stop only the video
        // upload.
        BaseApplication.getApp().getOssHelper().upLoadImg(videoImgPath, new OssHelper.CallBack() {
            @Override
            public void scuess(String url) {
                // Arguments follow send2Net's order: title, video URL, cover URL, text.
                send2Net(title, videoUrl, url, content);

            }

            @Override
            public void onRetryCallback() {

            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }

            @Override
            public void error() {
                pdialog.dismiss();
                title_right.setClickable(true);
                ToastUtils.showToast(SendBigVideoActivity.this, "视频上传异常请重试！");
            }
        });
    }

    /**
     * Holds the most recent video upload, so the dialog's cancel listener and onDestroy can stop
     * it.
     */
    OSSAsyncTask ossAsyncTask;

    /**
     * Marks that the next upload error comes from a cancel and should stay silent.
     */
    boolean cancelUp = false;

    private void setVideo2Net(String title, String content) {

        if (BaseApplication.getApp().getOssHelper() == null) {
            pdialog.dismiss();
            ToastUtils.showToast(this, "视频上传异常请重试！");
            title_right.setClickable(true);
            return;
        }
        // Reset so a cancel from an earlier attempt cannot silence this upload's errors.
        cancelUp = false;
        // The task is kept so the dialog's cancel listener and onDestroy can stop the upload.
        ossAsyncTask = BaseApplication.getApp().getOssHelper().upLoadVideo(videoPath, new OssHelper.CallBack() {
            @Override
            public void scuess(String url) {
                Sys.out("scuess");
                setPic2Net(title, content, url);
            }

            @Override
            public void error() {
                Sys.out("error");
                pdialog.dismiss();
                title_right.setClickable(true);

                // A toast appears only for real failures. The flag is then cleared so a later
                // failure is reported again.
                if (!cancelUp) {
                    ToastUtils.showToast(SendBigVideoActivity.this, "视频上传异常请重试！");
                }

                if (cancelUp) {
                    cancelUp = false;
                }
            }

            @Override
            public void onRetryCallback() {
                // Tells the dialog that the upload is starting again after a retry.
                pdialog.setRetryStart();
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Sys.out("");
                // Passing false makes the dialog show byte counts. For example, 5 MB of 20 MB
                // becomes set(5242880, 20971520).
                callFlushDialog(currentSize, totalSize, false);
            }
        });
    }

    /**
     * 发送到服务器
     *
     * @param title 标题
     * @param url   视频地址
     * @param img   主图
     * @param text  描述
     */
    private void send2Net(String title, String url, String img, String text) {
        // Sends the type "视频", the title, the video URL, the cover URL, an empty field, the text
        // and the joined categories. A null error message means no toast, but the button is still
        // re-enabled.
        HttpRequestHelper.addInfo(this, "视频", title, url, img, "", text, Sys.list2String(classlist), new HttpRequestHelper.CallBack<ShareResult>() {
            @Override
            public void back(ShareResult result) {
                pdialog.dismiss();
                ToastUtils.showToast(SendBigVideoActivity.this, "发布成功！");
                finish();
            }

            @Override
            public void error(String message) {
                pdialog.dismiss();
                title_right.setClickable(true);
                if (message != null) {
                    ToastUtils.showToast(SendBigVideoActivity.this, message);
                }
            }
        });
    }



    /*=========================================定位模块
     * */

    private void startLocaion() {
        // Fills the same label as the manual city choice, so whichever arrives last becomes the
        // address.
        LocationHelper.location2view(this, new LocationHelper.CityLocationCallBack() {
            @Override
            public void cityString(String cityString) {
                f1_location.setText(cityString);
            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, touches on s_edit pass straight through and keep the keyboard open.
        // Other touches may hide the keyboard of the focused view. The event is dispatched
        // normally in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (SoftInputMethodUtil.isTouchView(s_edit, ev)) {
                return super.dispatchTouchEvent(ev);
            }
            if (SoftInputMethodUtil.isShouldHideInput(v, ev)) {

                SoftInputMethodUtil.hideSoftInput(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 视频相关
     */
    private void toChooesVideo() {
        // Picking a video always goes through the storage permission check first.
        callCaptureRequest();
    }

    private void choseVideo() {

        ImageSelectViewActivty.start2SelectOneVideoNoSelect(this);
    }


    /**
     * Both storage permissions are needed. If either is missing, both are requested together under
     * REQUEST_CODE_CAMERA, and the picker opens from onRequestPermissionsResult.
     */
    private void callCaptureRequest() {
        boolean hasWriteExternal = true;
        boolean hasReadExternal = true;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            hasWriteExternal = hasReadExternal = false;

        }

        // An empty array means nothing needs to be requested, because the picker has already been
        // opened.
        String permissions[] = new String[0];
        if (hasWriteExternal && hasReadExternal) {
            choseVideo();
        } else {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        }

        if (permissions.length != 0) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_CAMERA);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA) {
            //判断权限申请结果
            int access = 0;
            // Counts the grants. The picker opens only when the count equals the number requested.
            // For example, 1 granted out of 2 requested gives a toast instead.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    //回答权限成功
                    access++;
                }
            }
            if (access == permissions.length) {
                choseVideo();
            } else {
                ToastUtils.showToast(this, "没有权限");
            }
        }

        if (requestCode == REQUEST_CODE_LOCATION) {
            // If the permission is denied, location is not started and the label waits for a
            // manual choice.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意授权
                startLocaion();
            }
        }
    }


    /*=========================================图片选择选择模块操作
     * */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Results from the video picker are handled first and end here. Any other result goes to
        // PicSelectHelper.
        if (ImageSelectViewActivty.checkOnResult(requestCode, resultCode, data)) {
            setVideo2View(ImageSelectViewActivty.getBackPath(data));
            return;
        }

        Uri url = null;
        try {
            url = PicSelectHelper.onResult(this, requestCode, resultCode, data, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException or an unmatched result leaves url null, and the method stops.
        if (url == null) {
            return;
        }

        ParseFilePath.getPathFromUri(this, url);


    }

    /**
     * 显示所选视频的封面，并将封面保存为本地图片
     *
     * @param path
     */
    private void setVideo2View(String path) {
        // The bitmap the loader delivers is written to a local file and used as the cover. The
        // paths are set only after the file exists.
        ImageHelper.displayFromSDCard(path, s_img, new ImageHelper.LoadingCompleteListener() {
            @Override
            public void loadingComplete(String imageUri, Bitmap bp) {
                // An empty string marks failure. An IOException leaves it empty, so the toast
                // below appears and the previous paths are kept.
                String compressPath = "";
                try {
                    File file = FileUtils.getImgFile(SendBigVideoActivity.this);
                    Sys.out("输出文件夹：" + file.getAbsolutePath());
                    compressPath = BitmapUtil.setBitmap2LocalFile(file, bp);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (StringCheck.isEmptyString(compressPath)) {
                    ToastUtils.showToast(SendBigVideoActivity.this, "视频处理异常");
                    return;
                }

                s_img_add.setVisibility(View.GONE);
                videoPath = path;
                videoImgPath = compressPath;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending progress update before the dialog is dismissed.
        cleanFlush();
        if (pdialog != null) {
            pdialog.dismiss();
        }
        // A video upload still running stops with the screen, silently as a user's cancel.
        if (ossAsyncTask != null) {
            // The flag is set before cancel(), so the resulting error callback stays silent.
            cancelUp = true;
            ossAsyncTask.cancel();
        }
    }



    /**
     * Created during activity construction on the main thread, so posted progress updates run on
     * the UI thread.
     */
    Handler handler = new Handler();

    /**
     * Removes the pending update before posting a new one, so a burst of progress reports
     * collapses to the newest. Three quick calls draw only the third.
     */
    public void callFlushDialog(long currentSize, long totalSize, boolean showloading) {
        if (flushRunnable != null) {
            handler.removeCallbacks(flushRunnable);
        }
        flushRunnable = new FlushRunnable(currentSize, totalSize, showloading);
        handler.post(flushRunnable);
    }

    FlushRunnable flushRunnable;

    public void cleanFlush() {
        if (flushRunnable != null) {
            handler.removeCallbacks(flushRunnable);
        }
    }

    /**
     * Holds one progress report. run draws it only while the dialog is showing, so a post that
     * runs after dismissal does nothing.
     */
    class FlushRunnable implements Runnable {
        long currentSize;
        long totalSize;
        boolean showLoading;

        public FlushRunnable(long currentSize, long totalSize, boolean showLoading) {
            this.currentSize = currentSize;
            this.totalSize = totalSize;
            this.showLoading = showLoading;
        }

        @Override
        public void run() {

            if (pdialog != null && pdialog.isShowing()) {
                // Calls showLoading instead of setting byte counts. The only caller in this class
                // passes false.
                if (showLoading) {
                    pdialog.showLoading();
                } else {
                    pdialog.set(currentSize, totalSize);
                }
            }
        }
    }


}
