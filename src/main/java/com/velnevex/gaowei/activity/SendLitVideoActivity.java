/*
 * Screen for posting a short video with a text body, a region and chosen categories. onCreate
 * reads the qiugou flag, binds views, wires listeners and the location lookup, then loads
 * categories into the flow layout. The grid holds at most one item; its add slot opens recording
 * or the album, and the editor callback stores the video and cover paths. Publishing checks
 * region, text and grid, then chains three asynchronous steps: cover upload, video upload, post
 * request. Each failure turns the publish button back on.
 */
package com.velnevex.gaowei.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.velnevex.gaowei.helper.CompressHelper;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.PicSelectHelper;
import com.velnevex.gaowei.helper.aloos.OssHelper;
import com.velnevex.gaowei.helper.img.ImageHelper;
import com.velnevex.gaowei.helper.location.LocationHelper;
import com.velnevex.gaowei.util.ParseFilePath;
import com.velnevex.gaowei.util.SoftInputMethodUtil;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.Sys;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.view.FlowLayout;
import com.velnevex.gaowei.view.NoScrollGridView;
import com.example.alproject.AlControlHelper;
import com.example.alproject.CallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SendLitVideoActivity extends BaseActivity {
    /**
     * Category names picked by the user, in pick order. They are joined by Sys.list2String into
     * the post request. In qiugou mode one fixed entry is added in initView.
     */
    List<String> classlist = new ArrayList<>();
    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.title_content)
    TextView title_content;
    @BindView(R.id.title_right)
    TextView title_right;
    @BindView(R.id.s_edit_title)
    EditText s_edit_title;
    @BindView(R.id.s_line)
    View s_line;
    @BindView(R.id.s_edit)
    EditText s_edit;
    @BindView(R.id.s_grid)
    NoScrollGridView s_grid;
    @BindView(R.id.f1_location)
    TextView f1_location;
    @BindView(R.id.s_city)
    RelativeLayout s_city;
    /**
     * Taken from the launch intent. When true, a category is preselected and the right title
     * button publishes straight away without showing the category panel.
     */
    boolean qiugou = false;
    @BindView(R.id.sc_select)
    RelativeLayout sc_select;
    @BindView(R.id.sc_flow)
    FlowLayout sc_flow;
    String title;
    String content;
    String address;
    GridAdapter adapter;
    /**
     * Snapshot of the grid's real paths taken in comit; only its size is checked.
     */
    List<String> up_img_list;
    /**
     * Both paths are filled by the editor callback in toLitVideo. picPath, the cover, is uploaded
     * first and videoPath second.
     */
    String videoPath;
    String picPath;
    CompressHelper helper = new CompressHelper();

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an instance already in the task and clears the activities
     * above it, instead of stacking a new one.
     */
    public static void start(Activity activity, boolean qiugou) {
        Intent intent = new Intent(activity, SendLitVideoActivity.class);
        intent.putExtra("qiugou", qiugou);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, which branches on qiugou for the button label and the preselected
        // category.
        qiugou = getIntent().getBooleanExtra("qiugou",false);
        setContentView(R.layout.activity_send_circle_layout);
        // Must follow setContentView so the annotated fields are found in the inflated layout.
        ButterKnife.bind(this);
        initStatBarWhite();
        initView();
        // Categories arrive asynchronously after the screen is set up.
        getSelect();
    }
    public void getSelect() {
        HttpRequestHelper.classify(this, new HttpRequestHelper.CallBack<ClassifyResult>() {
            @Override
            public void back(ClassifyResult data) {
                setInfo2FlowView(data.getData());
            }

            // Errors are ignored, leaving the flow layout empty.
            @Override
            public void error(String errorStr) {
            }
        });
    }
    /**
     * Rebuilds the chips from scratch. Each chip carries its ClassifyBean as tag, and the bean's
     * select flag tracks whether its text is in classlist.
     */
    private void setInfo2FlowView(List<ClassifyBean> list) {
        sc_flow.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view2 = getLayoutInflater().inflate(R.layout.list_item_flow_text_layout, null);
            TextView finalTxt = view2.findViewById(R.id.txt);
            finalTxt.setText(list.get(i).getContent());
            view2.setTag(list.get(i));
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassifyBean bean = (ClassifyBean) v.getTag();
                    // Branches on the old state: a selected bean's text is removed and the chip
                    // gets the unselected background, otherwise it is added. The flag flips only
                    // afterwards. Text stays white in both cases; only the background changes.
                    if (bean.isSelect()) {
                        remove2ClassList(bean.getContent());
                        finalTxt.setTextColor(getResources().getColor(R.color.white));
                        finalTxt.setBackgroundResource(R.drawable.shape_button_unselect);
                    } else {
                        add2ClassList(bean.getContent());
                        finalTxt.setTextColor(getResources().getColor(R.color.white));
                        finalTxt.setBackgroundResource(R.drawable.shape_button);
                    }
                    bean.setSelect(!bean.isSelect());
                    v.setTag(bean);
                    // Brings the right button label in line with the new count.
                    classListCheck();
                }
            });
            sc_flow.addView(view2);
        }
    }
    private void add2ClassList(String content) {
        // Duplicates are allowed; no check is made for an existing entry.
        classlist.add(content);
    }
    private void remove2ClassList(String content) {
        // Removes by value, only the first equal string.
        classlist.remove(content);
    }
    /**
     * The choose-category label shows only when nothing is picked outside qiugou mode. Example:
     * deselecting the last chip gives size 0 and the label reverts; any pick gives the publish
     * label.
     */
    private void classListCheck() {
        if (classlist.size() == 0 && !qiugou) {
            title_right.setText("选择分类");
        } else {
            title_right.setText("发布");
        }
    }

    private void initView() {
        title_content.setText("发布小视频");
        // The shared layout's title input and divider are hidden, so only the text body is entered
        // here.
        s_edit_title.setVisibility(View.GONE);
        s_line.setVisibility(View.GONE);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (qiugou) {
            title_right.setText("发布");
            // Preselects a fixed category so qiugou posts carry one and the button can publish at
            // once.
            add2ClassList("我要求购");
        } else {
            title_right.setText("选择分类");
        }
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-step button outside qiugou mode. The first tap shows the category panel and
                // refreshes the label; a tap while the panel is visible submits. Example: no chips
                // picked, first tap → panel shown, label stays choose-category.
                if (qiugou||sc_select.getVisibility() == View.VISIBLE){
                    comit();
                }else{
                    sc_select.setVisibility(View.VISIBLE);
                    classListCheck();
                }
            }
        });
        sc_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the panel hides it and resets the label, returning the button to its
                // first step.
                sc_select.setVisibility(View.GONE);
                title_right.setText("选择分类");
            }
        });
        // Starts empty; the adapter constructor appends the placeholder, so the grid shows one add
        // slot.
        adapter = new GridAdapter(new ArrayList<String>());
        s_grid.setAdapter(adapter);
        s_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCitySelect(new CitySelectDialog.CitySelectCallBack() {
                    @Override
                    public void select(String cityString, CityBean bean) {
                        // Writes the same field as the location lookup, so whichever runs last
                        // wins.
                        f1_location.setText(bean.getProvince() + " " + bean.getCity());
                    }
                });
            }
        });
        // Location starts only with fine-location permission. Otherwise the answer arrives in
        // onRequestPermissionsResult under REQUEST_CODE_LOCATION.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
        } else {
            startLocaion();
        }
    }

    private void comit() {
        title = s_edit_title.getText().toString().trim();
        content = s_edit.getText().toString().trim();
        address = f1_location.getText().toString().trim();
        // Checks run in the order region, text, video. The first missing one shows its toast and
        // returns before any upload.
        if (StringCheck.isEmptyString(address)) {
            ToastUtils.showToast(this, "请选择地区");
            return;
        }
        if (StringCheck.isEmptyString(content)) {
            ToastUtils.showToast(this, "请编辑文字信息");
            return;
        }
        // getFileList copies the list without the placeholder, so a grid showing only the add slot
        // gives size 0.
        up_img_list = adapter.getFileList();
        if (up_img_list.size() == 0) {
            ToastUtils.showToast(this, "请添加一个小视频");
            return;
        }
        sendInfo();
    }

    private void sendInfo() {
        // Disabling blocks a second submit while uploads run; each error path below enables it
        // again.
        title_right.setClickable(false);
        // The body text travels down the chain in the title parameter and becomes the title
        // argument of the post request.
        setPic2Net(content, address);
    }

    private void setPic2Net(String title, String address) {
        // The OSS helper comes from the application object and may be null. The check repeats
        // before each upload because each step is entered from a callback.
        if (BaseApplication.getApp().getOssHelper() == null) {
            dismissloading();
            title_right.setClickable(true);
            ToastUtils.showToast(SendLitVideoActivity.this, "视频上传异常请重试！");
            return;
        }
        // The cover goes first because its URL is an argument of the video step.
        BaseApplication.getApp().getOssHelper().upLoadImg(picPath, new OssHelper.CallBack() {
            @Override
            public void scuess(String url) {
                setVideo2Net(title, url, address);
            }

            @Override
            public void error() {
                dismissloading();
                title_right.setClickable(true);
                ToastUtils.showToast(SendLitVideoActivity.this, "视频上传异常请重试！");
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }

            @Override
            public void onRetryCallback() {

            }
        });
    }

    private void setVideo2Net(String title, String cover, String address) {
        if (BaseApplication.getApp().getOssHelper() == null) {
            dismissloading();
            title_right.setClickable(true);
            ToastUtils.showToast(SendLitVideoActivity.this, "视频上传异常请重试！");
            return;
        }
        BaseApplication.getApp().getOssHelper().upLoadVideo(videoPath, new OssHelper.CallBack() {
            @Override
            public void scuess(String url) {
                // The cover URL fills both image arguments, and the uploaded video URL is sent as
                // the content.
                send2Net(title, url, cover, cover, address);
            }

            @Override
            public void error() {
                dismissloading();
                title_right.setClickable(true);
                ToastUtils.showToast(SendLitVideoActivity.this, "视频上传异常请重试！");
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }

            @Override
            public void onRetryCallback() {

            }
        });
    }

    /**
     * Registers the editor callback before launching recording or selection, so either path
     * reports back here. Only the edit callback acts: it stores both paths and adds the cover to
     * the grid, which at max one item removes the add slot.
     */
    private void toLitVideo(boolean isSelect) {
        AlControlHelper.setCallBack(new CallBack() {
            @Override
            public void videotake_callback(String videopath) {

            }

            @Override
            public void videedit_callback(String videopath, String coverpath) {
                videoPath = videopath;
                picPath = coverpath;
                adapter.addPicPath(picPath);
            }

            @Override
            public void pictake_callback(String path) {
            }
        });
        if (isSelect) {
            showSelect();
        } else {
            // Records directly; the grid's add slot always passes true and gets the choice dialog
            // instead.
            AlControlHelper.startRecord(SendLitVideoActivity.this, 1, false);
        }
    }

    private void showSelect() {
        String[] is = {"拍摄", "相册"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(is, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int position) {
                // Index 0 records; any other index opens the album picker for one video.
                if (position == 0) {
                    AlControlHelper.startRecord(SendLitVideoActivity.this, 1, false);
                } else {
                    ImageSelectViewActivty.start2SelectOneVideoNoSelectEdit(SendLitVideoActivity.this);
                }
            }
        });
        dialog = builder.show();
    }

    private void send2Net(String title, String content, String main, String main2, String address) {
        // The fixed first string and the joined category list are sent with the uploaded cover and
        // video URLs.
        HttpRequestHelper.addInfo(this,
                "短视频",
                title,
                content,
                main,
                main2,
                address,
                Sys.list2String(classlist),
                new HttpRequestHelper.CallBack<ShareResult>() {
                    @Override
                    public void back(ShareResult data) {
                        dismissloading();
                        // On success the screen closes, so the button is left disabled.
                        ToastUtils.showToast(SendLitVideoActivity.this, "发布成功！");
                        finish();
                    }

                    @Override
                    public void error(String errorStr) {
                        dismissloading();
                        title_right.setClickable(true);
                        // A null message skips the toast; the re-enabled button is the only
                        // feedback.
                        if (errorStr != null) {
                            ToastUtils.showToast(SendLitVideoActivity.this, errorStr);
                        }
                    }
                });
    }

    /**
     * Puts the located city name in the region field. If the result comes after a manual pick, it
     * replaces that pick.
     */
    private void startLocaion() {
        LocationHelper.location2view(this, new LocationHelper.CityLocationCallBack() {
            @Override
            public void cityString(String city) {
                f1_location.setText(city);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch-down outside s_edit, the keyboard is hidden when the helper reports the touch
        // outside the focused view. Touches on s_edit pass straight through, and every event is
        // still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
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
     * Backs the grid with paths plus the string "1" as an add-slot marker. computList keeps the
     * marker present only while there are fewer real items than max.
     */
    public class GridAdapter extends BaseAdapter {
        /**
         * With max 1 the grid shows either the add slot or the single cover, never both.
         */
        int max = 1;
        private List<String> list;
        /**
         * When true, computList leaves the list alone. Removing the last item resets it to false.
         */
        private boolean only = false;

        public GridAdapter(List<String> list) {
            this.list = list;
            computList();
        }

        public void setOnly(boolean only) {
            this.only = only;
        }

        public void addPicPath(String path) {
            // The marker is dropped before appending so it never sits among real paths. Example:
            // ["1"] → [cover], size 1 = max, so computList adds no marker.
            list.remove("1");
            list.add(path);
            computList();
            notifyDataSetChanged();
        }

        @Override
        public boolean isEmpty() {
            // True only when the list is exactly the marker.
            if (list.size() == 1 && list.contains("1")) {
                return true;
            }
            return false;
        }

        /**
         * Unlike getFileList, this strips the marker from the adapter's own list, so the add slot
         * is gone until computList runs again.
         */
        public List<String> getList() {
            if (list == null) {
                list = new ArrayList<>();
            }
            if (list.contains("1")) {
                list.remove("1");
            }
            return list;
        }

        public List<String> getFileList() {
            // Copies first so the shown list keeps its marker.
            List<String> result = new ArrayList<>();
            result.addAll(list);
            if (result.contains("1")) {
                result.remove("1");
            }
            return result;
        }

        public void setList(List<String> list) {
            this.list = list;
            computList();
        }

        /**
         * Removes by index, then any marker, so computList can re-add one at the end. Example:
         * [cover] → [] → only reset → ["1"], showing the add slot again.
         */
        private void removeImgs(int position) {
            list.remove(position);
            list.remove("1");
            if (list.size() == 0) {
                setOnly(false);
            }
            computList();
            notifyDataSetChanged();
        }

        public void computList() {
            if (only) return;
            // Adds a marker without checking for one; addPicPath and removeImgs remove it first so
            // only one is kept.
            if (list.size() < max) {
                list.add("1");
            } else {
                list.remove("1");
            }
        }

        @Override
        public int getCount() {
            if (list == null) return 0;
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index, not the path; getView reads list directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            View view = null;
            // A recycled view reuses its Holder from the tag, so findViewById runs only for new
            // rows.
            if (convertView == null) {
                holder = new Holder();
                view = getLayoutInflater().inflate(R.layout.asdk_item_send_select, null);
                holder.is_play = view.findViewById(R.id.is_play);
                holder.is_img = view.findViewById(R.id.is_img);
                holder.is_add = view.findViewById(R.id.is_add);
                holder.is_fm = view.findViewById(R.id.is_fm);
                view.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
                view = convertView;
            }
            // The marker row shows only the add button; a real path shows the image with the play
            // icon.
            if ("1".equals(list.get(position))) {
                holder.is_add.setVisibility(View.VISIBLE);
                holder.is_img.setVisibility(View.GONE);
                holder.is_play.setVisibility(View.GONE);
            } else {
                holder.is_add.setVisibility(View.GONE);
                holder.is_img.setVisibility(View.VISIBLE);
                holder.is_play.setVisibility(View.VISIBLE);
            }
            holder.is_fm.setVisibility(View.GONE);
            // Runs for every row, marker included, with img_bg as both loading and error image.
            ImageHelper.displayFromSDCard(list.get(position), holder.is_img, R.drawable.img_bg, R.drawable.img_bg);
            // Listeners are reset on every bind because a recycled row may have held another
            // position; position is captured for the delete.
            holder.is_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toLitVideo(true);
                }
            });
            holder.is_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.is_img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long press asks before deleting; the tap listener above does nothing.
                    delet(position);
                    return true;
                }
            });
            return view;
        }

        private void delet(final int position) {
            // Only a confirm button is set, so dismissing the dialog keeps the item.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(SendLitVideoActivity.this);
            builder.setMessage("确定删除?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    removeImgs(position);
                }
            });
            dialog = builder.show();
        }

        class Holder {
            TextView is_fm;
            ImageView is_play;
            ImageView is_img;
            ImageView is_add;
        }
    }

    /**
     * Requests only what is missing: storage counts as granted only when read and write both are.
     * Example: camera granted, storage not → asks for the two storage permissions. With everything
     * granted, capture starts and the empty array sends no request.
     */
    private void callCaptureRequest() {
        boolean writeStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean isCAMERA = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        String[] Permission = {};
        if (isCAMERA && writeStorage) {
            callCapture();
        } else if (isCAMERA) {
            Permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        } else if (writeStorage) {
            Permission = new String[]{Manifest.permission.CAMERA};
        } else {
            Permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        }
        if (Permission.length != 0) {
            ActivityCompat.requestPermissions(this, Permission, REQUEST_CODE_CAMERA);
        }
    }

    private void callCapture() {
        try {
            PicSelectHelper.startCapture(this);
        } catch (IOException e) {
            ToastUtils.showToast(SendLitVideoActivity.this, "异常请重试");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //请求相机权限返回
        if (requestCode == REQUEST_CODE_CAMERA) {
            // Counts granted entries; capture starts only if every requested one was granted.
            // Example: 2 of 3 granted → no-permission toast.
            int count = 0;
            for (int a = 0; a < permissions.length; a++) {
                if (grantResults[a] == PackageManager.PERMISSION_GRANTED) {
                    count += 1;
                }
            }
            if (count == permissions.length) {
                callCapture();
            } else {
                ToastUtils.showToast(SendLitVideoActivity.this, "没有权限无法拍照");
            }
        }else if (requestCode == REQUEST_CODE_LOCATION) {
            // an interrupted request delivers empty results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocaion();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        try {
            // Every activity result goes through PicSelectHelper.onResult. Only a returned Uri is
            // resolved to a path and added to the grid; an IOException is printed and leaves uri
            // null.
            uri = PicSelectHelper.onResult(SendLitVideoActivity.this, requestCode, resultCode, data, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (uri != null) {
            String path = ParseFilePath.getPathFromUri(this, uri);
            adapter.addPicPath(path);
        }
    }
}
