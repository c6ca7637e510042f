/*
 * Composes and publishes a post with text, a location, up to nine images and optional category
 * tags. Category chips come from HttpRequestHelper.classify. Images go into GridAdapter, which
 * marks up to three as covers. On submit, comit validates the form. The images are then compressed
 * by CompressHelper and uploaded through the application's OssHelper. Finally send2Net posts the
 * text, cover URLs, upload path, address and classlist. The title_right button is disabled while
 * this chain runs and re-enabled on each failure path.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表
 */
public class SendCircleActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.title_content)
    TextView title_content;
    @BindView(R.id.title_right)
    TextView title_right;

    @BindView(R.id.s_city)
    RelativeLayout s_city;
    /**
     * Filled either by startLocaion or by the city dialog; comit refuses to submit while it is
     * empty.
     */
    @BindView(R.id.f1_location)
    TextView f1_location;

    @BindView(R.id.s_edit_title)
    EditText s_edit_title;
    @BindView(R.id.s_line)
    View s_line;
    @BindView(R.id.s_edit)
    EditText s_edit;

    /**
     * Backed by GridAdapter, where the literal "1" marks the add tile rather than an image path.
     */
    @BindView(R.id.s_grid)
    NoScrollGridView s_grid;

    GridAdapter adapter;
    /**
     * Read from the launch intent in onCreate; when true, category selection is skipped and a
     * fixed category is preset.
     */
    boolean qiugou;

    /**
     * Panel holding the category chips; its visibility decides whether title_right opens the panel
     * or submits.
     */
    @BindView(R.id.sc_select)
    RelativeLayout sc_select;
    @BindView(R.id.sc_flow)
    FlowLayout sc_flow;
    /**
     * Category contents sent with the post, kept in step with each ClassifyBean's select flag by
     * the chip listeners.
     */
    List<String> classlist = new ArrayList<>();

    /**
     * Opens the composer in normal mode. CLEAR_TOP with SINGLE_TOP reuses an existing instance at
     * the top of the stack through onNewIntent, so onCreate and its extra reading do not run again
     * in that case.
     */
    public static void start(Activity mActivity, boolean qiugou) {
        Intent intent = new Intent(mActivity, SendCircleActivity.class);
        intent.putExtra("qiugou", qiugou);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mActivity.startActivity(intent);
    }

    /**
     * Set from the "key" extra; switches the screen title and the post type sent by send2Net.
     */
    boolean isAsk = false;

    /**
     * Same as start, but also sets the "key" extra so the screen opens in question mode.
     */
    public static void startAsk(Activity mActivity, boolean qiugou) {
        Intent intent = new Intent(mActivity, SendCircleActivity.class);
        intent.putExtra("key", true);
        intent.putExtra("qiugou", qiugou);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras must be read before initView, which branches on isAsk and qiugou.
        qiugou = getIntent().getBooleanExtra("qiugou", false);
        isAsk = getIntent().getBooleanExtra("key", false);
        setContentView(R.layout.activity_send_circle_layout);
        ButterKnife.bind(this);
        initStatBarWhite();
        initView();

        // Loads the category chips after the views are bound, since the callback writes into
        // sc_flow.
        getSelect();
    }

    public void getSelect() {
        HttpRequestHelper.classify(SendCircleActivity.this, new HttpRequestHelper.CallBack<ClassifyResult>() {
            @Override
            public void back(ClassifyResult classifyResult) {
                setInfo2FlowView(classifyResult.getData());
            }

            // A failed load is ignored, so the chip panel stays empty and classlist stays as
            // initView left it.
            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Rebuilds the chip row from scratch; removeAllViews keeps a repeated load from duplicating
     * chips.
     */
    private void setInfo2FlowView(List<ClassifyBean> list) {
        sc_flow.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final View layout2 = getLayoutInflater().inflate(R.layout.list_item_flow_text_layout, null);
            final TextView finalTxt = layout2.findViewById(R.id.txt);
            finalTxt.setText(list.get(i).getContent());
            // The bean is stored as the tag so the listener reads and flips the same object's
            // select flag.
            layout2.setTag(list.get(i));
            layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The classlist update depends on the flag before it is flipped. For example,
                    // a chip with select false gets its content added, then select becomes true.
                    ClassifyBean bean = (ClassifyBean) view.getTag();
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
                    view.setTag(bean);
                    // Re-evaluates the title_right label after each toggle.
                    classListCheck();
                }
            });
            //add view to layout
            sc_flow.addView(layout2);
        }

    }

    private void add2ClassList(String string) {
            classlist.add(string);
    }

    /**
     * Removes only the first equal string, so two chips with the same content share a single entry
     * in effect.
     */
    private void remove2ClassList(String string) {
        classlist.remove(string);
    }


    /**
     * Label rule: with no categories and not in qiugou mode the button reads as a prompt to choose
     * a category; otherwise it reads as publish.
     */
    private void classListCheck() {
        if (classlist.size() == 0&&!qiugou) {
            title_right.setText("选择分类");
        }else{
            title_right.setText("发布");
        }
    }

    private void initView() {
        // Both branches hide the title field and its divider, so the title check in comit is not
        // reached while they stay hidden.
        if (isAsk) {
            title_content.setText("发布问答");
            s_edit_title.setVisibility(View.GONE);
            s_line.setVisibility(View.GONE);
        } else {
            title_content.setText("发布到车圈");
            s_edit_title.setVisibility(View.GONE);
            s_line.setVisibility(View.GONE);
        }

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (qiugou) {
            title_right.setText("发布");
            // Preset category for qiugou mode. It is also why classListCheck shows the publish
            // label in that mode.
            add2ClassList("我要求购");
        }else{
            title_right.setText("选择分类");
        }
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First tap in normal mode opens the category panel; a second tap, with the panel
                // showing, submits.
                if (qiugou||sc_select.getVisibility() == View.VISIBLE) {
                comit();
            } else {
                    sc_select.setVisibility(View.VISIBLE);
                    classListCheck();
                }
            }
        });
        // Tapping the panel closes it and resets the label, so the next title_right tap opens it
        // again instead of submitting.
        sc_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sc_select.setVisibility(View.GONE);
                title_right.setText("选择分类");
            }
        });
        // Starts empty; the constructor's computList adds the "1" add tile, so the grid first
        // shows only that tile.
        adapter = new GridAdapter(new ArrayList<String>());
        s_grid.setAdapter(adapter);

        s_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCitySelect(new CitySelectDialog.CitySelectCallBack() {
                    @Override
                    public void select(String s, CityBean bean) {
                        f1_location.setText(bean.getProvince() + " " + bean.getCity());
                    }
                });
            }
        });
        // Without fine-location permission, location starts from onRequestPermissionsResult once
        // the user grants it.
        if (ContextCompat.checkSelfPermission(SendCircleActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 没有授权，申请权限
            ActivityCompat.requestPermissions(SendCircleActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
        } else {
            // 有权限，开始定位
            startLocaion();
        }
    }

    /**
     * Filled by comit and read by sendInfo, carrying the validated form into the upload chain.
     */
    String title;
    String content;
    String address;
    List<String> up_img_list;

    /**
     * Checks run in order: title (question mode with a visible title field only), then address,
     * then at least one image. The first failure shows a toast and stops.
     */
    private void comit() {
        title = s_edit_title.getText().toString().trim();
        content = s_edit.getText().toString().trim();

        if (isAsk && s_edit_title.getVisibility() == View.VISIBLE) {
            if (StringCheck.isEmptyString(title)) {
                ToastUtils.showToast(this, "请编辑标题！");
                return;
            }
        }
        address = f1_location.getText().toString().trim();

        if (StringCheck.isEmptyString(address)) {
            ToastUtils.showToast(this, "请选择地区");
            return;
        }

        // getFileList returns a copy without the "1" tile, so a grid holding only the add tile
        // counts as zero images.
        up_img_list = adapter.getFileList();
        if (up_img_list.size() == 0) {
            ToastUtils.showToast(this, "请添加至少一张图片");
            return;
        }
        sendInfo();
    }

    /**
     * Disabling title_right blocks a second submission until a failure path or finish ends the
     * chain.
     */
    private void sendInfo() {
        title_right.setClickable(false);
        compressImg(title, content, address,up_img_list);
    }

    /**
     * One instance reused across submissions; compressImg replaces its callback each time before
     * starting.
     */
    CompressHelper helper = new CompressHelper();

    /**
     * The callback must be set before compressThread runs, or the compressed paths would reach
     * nobody. Loading stays visible until send2Net's callback or one of the error branches
     * dismisses it.
     */
    private void compressImg(final String title,final String content, final String address, List<String> imgs) {
        showloading();
        helper.setCompressInerface(new CompressHelper.CompressInerface() {
            @Override
            public void success(List<String> paths, boolean error) {
                // Each failure branch dismisses loading and re-enables title_right so the user can
                // retry.
                if (error) {
                    dismissloading();
                    title_right.setClickable(true);

                    ToastUtils.showToast(SendCircleActivity.this, "处理图片异常请重试！");
                    return;
                }

                // Upload needs the application's OssHelper; if it is null the chain stops here
                // with a retry toast.
                if (BaseApplication.getApp().getOssHelper() == null) {
                    dismissloading();
                    title_right.setClickable(true);

                    ToastUtils.showToast(SendCircleActivity.this, "图片上传异常请重试！");
                    return;
                }

                BaseApplication.getApp().getOssHelper().upLoadImgs(paths, new OssHelper.ListUpCallBack() {
                    @Override
                    public void scuess(List<String> urls, String path) {

                            // fmList holds grid positions, used here as indexes into the uploaded
                            // URLs. For example, covers ["0","3"] pick urls[0] then urls[3], in
                            // the order the covers were chosen.
                            List<String> fmList = adapter.fmList;
                            List<String> ulist = new ArrayList<>();
                            for (int i = 0; i < fmList.size(); i++) {
                                ulist.add(urls.get(Integer.parseInt(fmList.get(i))));
                            }

                            // Loading is not dismissed here; send2Net's callback does it once the
                            // post request finishes.
                            send2Net(title,content,  Sys.list2String(ulist),path,address);

                    }

                    @Override
                    public void error() {
                        dismissloading();
                        title_right.setClickable(true);

                        ToastUtils.showToast(SendCircleActivity.this, "图片上传异常请重试！");
                    }
                });
            }
        });
        helper.compressThread(this, imgs);
    }

    private void send2Net(String title, String content,String imgs, String path_img,String address) {
        String s = Sys.list2String(classlist);
        // Post type is chosen by isAsk, and the joined classlist is sent as the category field.
        HttpRequestHelper.addInfo(this,isAsk ? "问答" : "朋友圈", title, content, imgs, path_img,address,s, new HttpRequestHelper.CallBack<ShareResult>() {
            @Override
            public void back(ShareResult bean) {
                dismissloading();
                ToastUtils.showToast(SendCircleActivity.this,"发布成功！");
                finish();
            }

            // A null message still clears loading and re-enables the button, just without a toast.
            @Override
            public void error(String msg) {
                dismissloading();
                title_right.setClickable(true);
                if (msg != null) {
                    ToastUtils.showToast(SendCircleActivity.this, msg);
                }
            }
        });
    }

    /**
     * Writes the located city string straight into f1_location, overwriting any earlier city
     * choice.
     */
    private void startLocaion() {
        //定位
        LocationHelper.location2view(this, new LocationHelper.CityLocationCallBack() {
            @Override
            public void cityString(String s) {
                f1_location.setText(s);
            }
        });
    }

    /**
     * On each touch-down outside s_edit, the keyboard is hidden when SoftInputMethodUtil says the
     * focused view should lose it. The event is dispatched in every case.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            //点击的是输入框区域，保留点击输入框的事件
            if (SoftInputMethodUtil.isTouchView(s_edit, ev)) {
                return super.dispatchTouchEvent(ev);
            } else if (SoftInputMethodUtil.isShouldHideInput(v, ev)) {
                SoftInputMethodUtil.hideSoftInput(this,
                        v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows the chosen images plus an add tile. Images and the tile share one list, with the
     * literal "1" as the tile. fmList tracks which positions are covers.
     */
    public class GridAdapter extends BaseAdapter {
        private List<String> list;
        List<String> fmList; //封面
        private boolean only = false;
        /**
         * Image limit. computList drops the add tile once the list reaches this many entries.
         */
        int max = 9;

        public GridAdapter(List<String> list) {
            this.list = list;
            fmList = new ArrayList<>();
            // The first image is a cover by default, so fmList never starts empty.
            fmList.add("0");
            computList();
        }

        /**
         * Caps covers at three; further requests are ignored without feedback.
         */
        public void set2fmList(int i) {
            if (fmList.size() >= 3) return;
            fmList.add(String.valueOf(i));
            notifyDataSetChanged();
        }

        /**
         * If the last cover is removed, position 0 becomes the cover again, so at least one cover
         * always remains.
         */
        public void del2fmList(int i) {
            if (fmList.contains(String.valueOf(i))) {
                fmList.remove(String.valueOf(i));
            }
            if (fmList.size() == 0) {
                fmList.add("0");
            }
            notifyDataSetChanged();
        }

        public void setOnly(boolean b) {
            only = b;
        }

        /**
         * The "1" tile is removed before appending so the new path goes before the tile, and
         * computList re-adds the tile only while there is room.
         */
        public void addPicPath(String path) {
            list.remove("1");
            list.add(path);

            computList();
            notifyDataSetChanged();
        }

        /**
         * Same as the single-path version for a batch. With 3 images and 4 added, computList sees
         * 7 entries and appends "1" for 8.
         */
        public void addPicPath(List<String> paths) {
            list.remove("1");
            list.addAll(paths);

            computList();
            notifyDataSetChanged();
        }

        /**
         * True only when the add tile is the single entry.
         */
        public boolean isEmpty() {
            return list.size() == 1 && list.contains("1");
        }

        /**
         * Unlike getFileList, this removes the "1" tile from the adapter's own list, so the grid
         * loses its add tile until computList runs again.
         */
        public List<String> getList() {
            if (list == null) {
                list = new ArrayList<>();
            }
            if (list.contains("1")) list.remove("1");
            return list;
        }

        /**
         * Copy without the "1" tile, leaving the grid unchanged; its order matches grid positions,
         * which fmList indexes rely on.
         */
        public List<String> getFileList() {
            List<String> list2 = new ArrayList<>();
            list2.addAll(list);
            if (list2.contains("1")) {
                list2.remove("1");
            }
            return list2;
        }

        /**
         * Takes the caller's list as its own and appends the tile when there is room; it does not
         * notify the grid.
         */
        public void setList(List<String> paths) {
            list = paths;
            computList();
        }

        /**
         * Cover positions must be shifted after the removal so they still point at the same
         * images.
         */
        private void removeImgs(int i) {
            list.remove(i);
            list.remove("1");
            // The deleted image is no cover any more, and the covers after it move up one place.
            del2fmList(i);
            // Example: covers ["0","3"] and position 1 deleted: "0" stays and "3" becomes "2".
            for (int j = 0; j < fmList.size(); j++) {
                int fm = Integer.parseInt(fmList.get(j));
                if (fm > i) fmList.set(j, String.valueOf(fm - 1));
            }
            if (list.size() == 0) {
                setOnly(false);
            }
            computList();
            notifyDataSetChanged();
        }

        /**
         * Does nothing while only is set; otherwise appends the tile below max. Callers remove "1"
         * first so it is not appended twice.
         */
        public void computList() {
            if (only) return;
            if (list.size() < max) {
                list.add("1");
            } else {
                list.remove("1");
            }
        }

        @Override
        public int getCount() {
            if (list == null) {
                return 0;
            } else {
                return list.size();
            }
        }

        /**
         * Returns the position, not the path; callers read list directly.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Listeners are set on every bind because recycled rows would otherwise keep the previous
         * position's handlers.
         */
        @Override
        public View getView(final int position, View view, final ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                holder = new Holder();
                view = getLayoutInflater().inflate(R.layout.asdk_item_send_select, null);
                holder.is_img = view.findViewById(R.id.is_img);
                holder.is_add = view.findViewById(R.id.is_add);
                holder.is_fm = view.findViewById(R.id.is_fm);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            // Tile rows show the add image; path rows show the picture.
            if (!"1".equals(list.get(position))) {
                holder.is_add.setVisibility(View.GONE);
                holder.is_img.setVisibility(View.VISIBLE);
            } else {
                holder.is_add.setVisibility(View.VISIBLE);
                holder.is_img.setVisibility(View.GONE);

            }
            if (!"1".equals(list.get(position))) {
                ImageHelper.displayFromSDCard(list.get(position), holder.is_img, R.drawable.img_bg, R.drawable.img_bg);

                // The cover badge appears only on real images whose position is in fmList.
                if (fmList.contains(String.valueOf(position))) {
                    holder.is_fm.setVisibility(View.VISIBLE);
                } else {
                    holder.is_fm.setVisibility(View.GONE);
                }
            } else {
                holder.is_fm.setVisibility(View.GONE);
            }
            holder.is_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSelect();
                }
            });

            holder.is_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // A long press opens the cover and delete menu for this position.
            holder.is_img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    delet(position);
                    return true;
                }
            });
            return view;
        }

        class Holder {
            ImageView is_add;
            ImageView is_img;
            TextView is_fm;
        }

        /**
         * Menu choice by case: the only cover at position 0 can only be deleted. Other covers can
         * be un-set or deleted. Non-covers can be set as cover or deleted, unless three covers
         * exist, in which case only delete is offered.
         */
        private void delet(final int position) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(SendCircleActivity.this);
            if (fmList.contains(String.valueOf(position))) {
                // Un-setting this cover would just restore "0" in del2fmList, so only delete is
                // offered.
                if (fmList.size() == 1 && position == 0) {
                    builder.setMessage("确定删除?");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            removeImgs(position);
                        }
                    });
                } else {
                    builder.setItems(new String[]{"取消封面", "删除"}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                del2fmList(position);
                            } else if (which == 1) {
                                removeImgs(position);
                            }
                        }
                    });
                }
            } else {
                if (fmList.size() >= 3) {
                    builder.setMessage("确定删除?");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            removeImgs(position);
                        }
                    });
                } else {
                    builder.setItems(new String[]{"设置封面", "删除"}, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                set2fmList(position);
                            } else if (which == 1) {
                                removeImgs(position);
                            }
                        }
                    });
                }
            }

            // The shown dialog is kept in the dialog field.
            dialog = builder.show();
        }
    }

    /**
     * Offers camera or album. Camera goes through the permission check first; the album opens with
     * the number of free slots.
     */
    private void showSelect() {
        String[] strings = new String[]{"拍照", "相册"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    callCaptureRequest();
                } else {

                    // Remaining slots for the album picker: with 4 images, up to 5 more can be
                    // picked. getFileList leaves the add tile in the grid if the picker is left.
                    int select = adapter.max - adapter.getFileList().size();

                    // The result comes back through onActivityResult, which adds the chosen paths
                    // to the adapter.
                    ImageSelectViewActivty.start2Selects(SendCircleActivity.this, select);
                }
            }
        });
        dialog = builder.show();
    }

    /**
     * 获取拍照权限
     */
    private void callCaptureRequest() {
        // Camera capture needs both storage permissions and the camera permission.
        boolean readSDCardPermission = ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;

        boolean cameraPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        // Only missing permissions are requested. For example, with camera granted and storage
        // not, just the two storage permissions are asked for.
        String[] strings = new String[]{};
        if (cameraPermission && readSDCardPermission) {//全部都有了
            callCapture();
        } else {
            if (cameraPermission) {
                strings = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            } else if (readSDCardPermission) {
                strings = new String[]{Manifest.permission.CAMERA};
            } else {
                strings = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            }
        }
        // Empty only when everything was already granted and callCapture has run.
        if (strings.length != 0) {
            ActivityCompat.requestPermissions(this,
                    strings, REQUEST_CODE_CAMERA);
        }

    }

    /**
     * The photo comes back through onActivityResult via PicSelectHelper.onResult.
     */
    private void callCapture() {
        try {
            PicSelectHelper.startCapture(this);
        } catch (IOException e) {
            ToastUtils.showToast(this, "异常请重试");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA) {
            // Capture starts only if every requested permission was granted; one refusal shows the
            // no-permission toast.
            int granted = 0;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted++;
                }
            }
            if (granted == permissions.length) {
                callCapture();
            } else {
                ToastUtils.showToast(this, "没有权限无法拍照");
            }
        } else if (requestCode == REQUEST_CODE_LOCATION) {
            // 权限已被授予
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocaion();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album results are handled first and return early, so they never reach the camera branch.
        if (ImageSelectViewActivty.checkOnResult(requestCode, resultCode, data)) {
            ArrayList<String> mSelectPath = ImageSelectViewActivty.getBackPaths(data);

            adapter.addPicPath(mSelectPath);
            return;
        }
        // A camera result that fails to parse leaves photoUri null, and nothing is added.
        Uri photoUri = null;
        try {
            photoUri = PicSelectHelper.onResult(this, requestCode, resultCode, data, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (photoUri != null) {
            String picturePath = ParseFilePath.getPathFromUri(this, photoUri);
            // 照片的新地址
            adapter.addPicPath(picturePath);
        }
    }
}
