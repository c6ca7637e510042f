/*
 * Edits an existing car-circle post passed in as an ItemChildBean: it fills in the text, a picture
 * grid with cover marks and category chips, then saves the changes. initView parses the post's
 * picture and cover strings into a GridAdapter, and getSelect loads the categories and preselects
 * the post's own ones in sc_flow. The header button first opens the category panel and on a second
 * press runs comit. comit checks the input, then compressImg keeps pictures already on OSS,
 * compresses and uploads local ones, and send2Net saves the post. classlist, the adapter's picture
 * and cover lists, and f1_location are the shared state that comit finally reads.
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

import com.velnevex.gaowei.R;
import com.velnevex.gaowei.activity.album.ImageSelectViewActivty;
import com.velnevex.gaowei.base.BaseActivity;
import com.velnevex.gaowei.base.BaseApplication;
import com.velnevex.gaowei.bean.CityBean;
import com.velnevex.gaowei.bean.ClassifyBean;
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.bean.result.ClassifyResult;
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

public class SendCircleEditActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.title_content)
    TextView title_content;
    @BindView(R.id.title_right)
    TextView title_right;

    @BindView(R.id.f1_location)
    TextView f1_location;
    @BindView(R.id.s_city)
    RelativeLayout s_city;
    @BindView(R.id.s_edit)
    EditText s_edit;
    @BindView(R.id.s_grid)
    NoScrollGridView s_grid;
    @BindView(R.id.sc_select)
    RelativeLayout sc_select;
    @BindView(R.id.sc_flow)
    FlowLayout sc_flow;

    @BindView(R.id.s_edit_title)
    EditText s_edit_title;
    @BindView(R.id.s_line)
    View s_line;

    /**
     * Names of the selected categories, joined by Sys.list2String in send2Net; filled from the
     * post's demo4 and toggled by the chips.
     */
    List<String> classlist = new ArrayList<>();
    /**
     * The post being edited, read from the "key2" extra; initView, setInfo2FlowView and send2Net
     * all read it.
     */
    ItemChildBean bean;
    /**
     * Read from the "key" extra; it only changes the header text in initView.
     */
    boolean isAsk = false;

    /**
     * Only "key2" is put here, so onCreate reads isAsk as false when the screen is opened this
     * way.
     */
    public static void start(Activity activity, ItemChildBean itemChildBean) {
        Intent intent = new Intent(activity, SendCircleEditActivity.class);
        intent.putExtra("key2", itemChildBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before initView, because initView needs both isAsk and bean.
        isAsk = getIntent().getBooleanExtra("key", false);
        bean = (ItemChildBean) getIntent().getSerializableExtra("key2");
        setContentView(R.layout.activity_send_circle_layout);
        ButterKnife.bind(this);
        initStatBarWhite();
        initView();
        // The category request runs after initView, so the views it fills are already bound.
        getSelect();
    }

    /***
     * 获取分类信息
     */
    public void getSelect() {
        // The error callback is empty, so a failed request just leaves sc_flow without chips.
        HttpRequestHelper.classify(this, new HttpRequestHelper.CallBack<ClassifyResult>() {
            @Override
            public void back(ClassifyResult result) {
                // Without a post (see initView) the chips, which start from its categories, are
                // not built.
                if (bean != null)
                    setInfo2FlowView(result.getData());
            }

            @Override
            public void error(String message) {

            }
        });
    }

    /**
     * Parses the post's categories into classlist, then builds one chip per category and marks the
     * chips that match.
     */
    private void setInfo2FlowView(List<ClassifyBean> list) {
        sc_flow.removeAllViews();
        String s = bean.getDemo4();
        String[] strings;
        // A string without a comma is added whole, so "A" gives ["A"] and "A,B" gives ["A","B"].
        if (!s.contains(",")) {
            add2ClassList(s);
        } else {
            strings = s.split(",");
            for (int i = 0; i < strings.length; i++) {
                add2ClassList(strings[i]);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            View item = getLayoutInflater().inflate(R.layout.list_item_flow_text_layout, null);
            TextView finalTxt = item.findViewById(R.id.txt);
            finalTxt.setText(list.get(i).getContent());
            // The match is by exact text, and the bean's select flag is set so the first tap on
            // this chip deselects it.
            if (classlist.contains(list.get(i).getContent())) {
                list.get(i).setSelect(true);
                finalTxt.setTextColor(getResources().getColor(R.color.white));
                finalTxt.setBackgroundResource(R.drawable.shape_button);
            }
            item.setTag(list.get(i));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ClassifyBean on the view's tag carries the select state, so the chip's
                    // colour and classlist change together.
                    ClassifyBean tag = (ClassifyBean) v.getTag();
                    if (tag.isSelect()) {
                        remove2ClassList(tag.getContent());
                        finalTxt.setTextColor(getResources().getColor(R.color.white));
                        finalTxt.setBackgroundResource(R.drawable.shape_button_unselect);
                    } else {
                        add2ClassList(tag.getContent());
                        finalTxt.setTextColor(getResources().getColor(R.color.white));
                        finalTxt.setBackgroundResource(R.drawable.shape_button);
                    }
                    tag.setSelect(!tag.isSelect());
                    v.setTag(tag);
                    // Updates the header button label right after each toggle.
                    classListCheck();
                }
            });
            sc_flow.addView(item);
        }
    }

    /***
     * 添加分类
     */
    private void add2ClassList(String content) {
        // There is no duplicate check, so the same name can be added twice.
        classlist.add(content);
    }

    /***
     * 移除分类
     */
    private void remove2ClassList(String content) {
        // List.remove(Object) drops only the first entry equal to content.
        classlist.remove(content);
    }

    /***
     * 检测
     */
    private void classListCheck() {
        // The label only shows what the next tap does: while the category panel is open, any tap
        // on title_right calls comit, whatever the label says.
        if (classlist.size() != 0) {
            title_right.setText("发布");
        } else {
            title_right.setText("选择分类");
        }
    }

    private void initView() {
        // The title field and its divider are hidden in both modes, so only the header text
        // differs.
        if (isAsk) {
            title_content.setText("发布问答");
            s_edit_title.setVisibility(View.GONE);
            s_line.setVisibility(View.GONE);
        } else {
            title_content.setText("发布到车圈");
            s_edit_title.setVisibility(View.GONE);
            s_line.setVisibility(View.GONE);
        }

        // Returns before any listener or adapter is set, so the header buttons do nothing and
        // adapter stays null.
        if (bean == null) {
            ToastUtils.showToast(this, "数据异常，请重试！");
            return;
        }

        s_edit_title.setText(bean.getTitle());
        s_edit.setText(bean.getContent());
        // The manual city picker is hidden, so f1_location is filled only by startLocaion.
        s_city.setVisibility(View.GONE);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_right.setText("选择分类");
        // Works in two steps: the first tap opens the category panel, and a tap while it is open
        // submits.
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sc_select.getVisibility() != View.VISIBLE) {
                    sc_select.setVisibility(View.VISIBLE);
                    classListCheck();
                } else {
                    comit();
                }
            }
        });

        // Tapping the panel closes it and resets the label, so the next header tap opens it again
        // instead of submitting.
        sc_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sc_select.setVisibility(View.GONE);
                title_right.setText("选择分类");
            }
        });

        /***
         * 转化一些值
         */
        List<String> fm = new ArrayList<>();
        // maincover holds the cover URLs, comma-separated; "a,b" gives fm = [a, b].
        String s = bean.getMaincover();
        String[] strings;
        if (s.contains(",")) {
            strings = s.split(",");
            for (int i = 0; i < strings.length; i++) {
                fm.add(strings[i]);
            }
        } else {
            fm.add(s);
        }
        List<String> list = new ArrayList<>();
        List<String> indexlist = new ArrayList<>();
        // Each cover URL is turned into its position in coverurl. With coverurl "c,a,b" and fm [a,
        // b], list is [c, a, b] and indexlist is ["1", "2"]; a URL listed twice in fm gives its
        // index twice.
        String s2 = bean.getCoverurl();
        String[] strings2;
        if (s2.contains(",")) {
            strings2 = s2.split(",");
            for (int i = 0; i < strings2.length; i++) {
                list.add(strings2[i]);
                for (int j = 0; j < fm.size(); j++) {
                    if (strings2[i].equals(fm.get(j))) {
                        indexlist.add(String.valueOf(i));
                    }
                }

            }
        } else {
            // With a single picture, that picture is always cover "0", whatever maincover holds.
            list.add(s2);
            indexlist.add("0");
        }
        // The adapter keeps list and indexlist as its live lists and appends the add tile to list.
        adapter = new GridAdapter(list, indexlist);
        s_grid.setAdapter(adapter);
        s_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCitySelect(new CitySelectDialog.CitySelectCallBack() {
                    @Override
                    public void select(String txt, CityBean bean) {
                        f1_location.setText(bean.getProvince() + " " + bean.getCity());
                    }
                });
            }
        });

        // Location fills the region that comit needs. Without the permission it is asked for
        // first, and onRequestPermissionsResult starts location once it is granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
        } else {
            startLocaion();
        }
    }

    /**
     * Set only in initView; comit, showSelect and onActivityResult all work through it.
     */
    GridAdapter adapter;

    /**
     * Checks the input and starts the upload; title_right is disabled until the request ends, and
     * each failure path turns it back on.
     */
    private void comit() {
        String title = s_edit_title.getText().toString().trim();
        String content = s_edit.getText().toString().trim();
        // The title is only required while its field is visible, and initView hides it in both
        // modes.
        if (isAsk && s_edit_title.getVisibility() == View.VISIBLE && StringCheck.isEmptyString(title)) {
            ToastUtils.showToast(this, "请编辑标题！");
            return;
        }
        // The region is the text that location wrote into f1_location.
        String addressName = f1_location.getText().toString().trim();
        if (StringCheck.isEmptyString(addressName)) {
            ToastUtils.showToast(this, "请选择地区");
            return;
        }
        // A copy without the "1" add-tile placeholder, so only real pictures are counted.
        List<String> list = adapter.getFileList();
        if (list.size() == 0) {
            ToastUtils.showToast(this, "请添加至少一张图片");
            return;
        }
        // Blocks a second submit while compression, upload and the request are still running.
        title_right.setClickable(false);
        compressImg(title, content, addressName, list);
    }

    CompressHelper helper = new CompressHelper();

    /***
     * 压缩图片
     */
    private void compressImg(String title, String content, String addressName, List<String> list) {
        // Splits the pictures into URLs already on OSS and local paths; only the local ones are
        // compressed and uploaded.
        showloading();
        List<String> fileList = new ArrayList<>();
        List<String> ossList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (ImageHelper.checkIsOssFile(list.get(i))) {
                ossList.add(list.get(i));
            } else {
                fileList.add(list.get(i));
            }
        }

        // Nothing to upload, so the cover indices can be used on ossList directly.
        if (fileList.size() == 0) {
            /***
             * 全是oss文件
             */
            List<String> fmList = adapter.fmList;
            List<String> fmossList = new ArrayList<>();
            for (int j = 0; j < fmList.size(); j++) {
                // fmList holds grid positions as strings; "2" picks the third URL in ossList.
                fmossList.add(ossList.get(Integer.parseInt(fmList.get(j))));
            }
            send2Net(title, content, Sys.list2String(fmossList), Sys.list2String(ossList), addressName);
            return;
        }
        // The callback has to be set before compressThread starts, since it receives the
        // compressed paths.
        helper.setCompressInerface(new CompressHelper.CompressInerface() {
            @Override
            public void success(List<String> list2, boolean isERROR) {
                // Every failure path closes the loader and turns the submit button back on before
                // showing a toast.
                if (isERROR) {
                    dismissloading();
                    title_right.setClickable(true);
                    ToastUtils.showToast(SendCircleEditActivity.this, "处理图片异常请重试！");
                } else {
                    if (BaseApplication.getApp().getOssHelper() == null) {
                        dismissloading();
                        title_right.setClickable(true);
                        ToastUtils.showToast(SendCircleEditActivity.this, "图片上传异常请重试！");
                    } else {
                        BaseApplication.getApp().getOssHelper().upLoadImgs(list2, new OssHelper.ListUpCallBack() {
                            @Override
                            public void scuess(List<String> list, String relUrl) {
                                // New URLs are appended after the existing OSS URLs, and the cover
                                // indices are then looked up in this combined list.
                                ossList.addAll(list);
                                List<String> fmList = adapter.fmList;
                                List<String> fmossList = new ArrayList<>();
                                for (int j = 0; j < fmList.size(); j++) {
                                    fmossList.add(ossList.get(Integer.parseInt(fmList.get(j))));
                                }
                                send2Net(title, content, Sys.list2String(fmossList), Sys.list2String(ossList), addressName);
                            }

                            @Override
                            public void error() {
                                dismissloading();
                                title_right.setClickable(true);
                                ToastUtils.showToast(SendCircleEditActivity.this, "图片上传异常请重试！");
                            }
                        });
                    }
                }
            }
        });

        // Compresses only the local files; the callback above carries on from there.
        helper.compressThread(this, fileList);
    }

    /**
     * Sends the edited fields with the post's consumer and info IDs; the categories are joined
     * from classlist at this point.
     */
    private void send2Net(String title, String content, String fmStr, String coverStr, String addressName) {
        String classStr = Sys.list2String(classlist);
        HttpRequestHelper.changeInfo(this, bean.getConsumerid(), bean.getRealtimeinfoid(), title, content, fmStr, coverStr, addressName, classStr, new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {
                dismissloading();
                ToastUtils.showToast(SendCircleEditActivity.this, "修改成功！");
                // On success the screen closes. The submit button stays disabled, which is not a
                // problem because the activity is finishing.
                SendCircleEditActivity.this.finish();
            }

            @Override
            public void error(String message) {
                dismissloading();
                // Re-enables submit so the user can retry; a null message shows no toast.
                title_right.setClickable(true);
                if (message != null) {
                    ToastUtils.showToast(SendCircleEditActivity.this, message);
                }
            }
        });
    }


    /**
     * On each touch-down, closes the soft keyboard if SoftInputMethodUtil says the touch warrants
     * it; touches on s_edit keep it open. The event is always passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // A touch on the content field returns early, so the keyboard stays open while that
            // field is being edited.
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
     * Backs the picture grid. list holds OSS URLs or local paths, with an optional "1" entry at
     * the end for the add tile, and fmList holds the cover positions as strings.
     */
    public class GridAdapter extends BaseAdapter {
        /**
         * Upper limit on grid cells; computList hides the add tile once list reaches it, and
         * showSelect uses it to size the album picker.
         */
        int max = 9;
        /**
         * When true, computList leaves list alone, so no add tile is appended.
         */
        private boolean only = false;//显示添加 不不再多显示添加
        private List<String> list;

        /**
         * Cover positions as decimal strings, matched with String.valueOf(position); set2fmList
         * allows at most 3 of them.
         */
        List<String> fmList;

        public GridAdapter(List<String> list, List<String> indexList) {
            this.list = list;
            this.fmList = indexList;
            computList();
        }


        /***
         * 设置封面
         */
        public void set2fmList(int index) {
            // A fourth cover is refused without notice; delet does not offer this option once
            // there are 3.
            if (fmList.size() >= 3) {
                return;
            } else {
                fmList.add(String.valueOf(index));
                notifyDataSetChanged();
            }
        }

        /***
         * 取消封面
         */
        public void del2fmList(int index) {
            // Always leaves at least one cover: removing the only cover "3" gives [], which
            // becomes ["0"].
            if (fmList.contains(String.valueOf(index))) {
                fmList.remove(String.valueOf(index));
            }
            if (fmList.size() == 0) {
                fmList.add("0");
            }
            notifyDataSetChanged();
        }


        public void setOnly(boolean only) {
            this.only = only;
        }

        /**
         * The add tile is removed first, so computList can put it back at the end after the new
         * path.
         */
        public void addPicPath(String cameraPath) {
            list.remove("1");
            list.add(cameraPath);
            computList();
            notifyDataSetChanged();
        }

        public void addPicPath(List<String> strings) {
            this.list.remove("1");
            this.list.addAll(strings);
            computList();
            notifyDataSetChanged();
        }

        @Override
        public boolean isEmpty() {
            // True only when the add tile is the single cell, which means there are no pictures.
            return list.size() == 1 && list.contains("1");
        }

        /**
         * Unlike getFileList, this removes the add tile from the adapter's own list.
         */
        public List<String> getList() {
            if (this.list == null)
                this.list = new ArrayList<>();
            if (list.contains("1")) {
                list.remove("1");
            }
            return this.list;
        }

        /**
         * Copies first, so removing the add tile here does not change the grid.
         */
        public List<String> getFileList() {
            List<String> list = new ArrayList<>();
            list.addAll(this.list);
            if (list.contains("1")) {
                list.remove("1");
            }
            return list;
        }

        /**
         * computList appends the add tile, so the list passed in should not contain "1" already.
         */
        public void setList(List<String> list) {
            this.list = list;
            computList();
        }

        private void removeImgs(int position) {
            // Example: list [a, b, c, "1"] with fmList ["0", "2"] and position 1 gives list [a, c]
            // here.
            list.remove(position);
            list.remove("1");
            // The deleted picture is no cover any more, and the covers after it move up one place.
            del2fmList(position);
            // Continuing the example, del2fmList(1) changes nothing, and cover "2" moves to "1"
            // because c is now at position 1.
            for (int j = 0; j < fmList.size(); j++) {
                int fm = Integer.parseInt(fmList.get(j));
                if (fm > position) fmList.set(j, String.valueOf(fm - 1));
            }
            if (list.size() == 0) {
                setOnly(false);
            }
            computList();
            notifyDataSetChanged();
        }


        /**
         * Appends the add tile while there is room. Callers remove "1" first, so it stays a single
         * entry at the end.
         */
        public void computList() {
            if (only) {
                return;
            } else {
                // 8 pictures are below 9, so the add tile becomes the 9th cell; with 9 pictures no
                // add tile is shown.
                if (list.size() < max) {
                    list.add("1");
                } else {
                    list.remove("1");
                }
            }
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the path; the cells read list directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            // The holder kept in the view's tag saves repeated findViewById calls when a cell is
            // reused.
            if (convertView == null) {
                holder = new Holder();
                convertView = getLayoutInflater().inflate(R.layout.asdk_item_send_select, null);
                holder.is_img = convertView.findViewById(R.id.is_img);
                holder.is_add = convertView.findViewById(R.id.is_add);
                holder.is_fm = convertView.findViewById(R.id.is_fm);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // "1" 为添加按钮的占位项
            if ("1".equals(list.get(position))) {
                holder.is_add.setVisibility(View.VISIBLE);
                holder.is_img.setVisibility(View.GONE);
            } else {
                holder.is_add.setVisibility(View.GONE);
                holder.is_img.setVisibility(View.VISIBLE);
            }

            if (!"1".equals(list.get(position))) {
                if (ImageHelper.checkIsOssFile(list.get(position))) {
                    ImageHelper.display(list.get(position), holder.is_img, R.drawable.img_bg, R.drawable.img_bg);
                } else {
                    ImageHelper.displayFromSDCard(list.get(position), holder.is_img, R.drawable.img_bg, R.drawable.img_bg);
                }
                // The cover mark shows when this cell's position is in fmList.
                if (fmList.contains(String.valueOf(position))) {
                    holder.is_fm.setVisibility(View.VISIBLE);
                } else {
                    holder.is_fm.setVisibility(View.GONE);
                }

            } else {
                holder.is_fm.setVisibility(View.GONE);
            }
            // Listeners are set again on each bind, so a reused view always has this cell's
            // position.
            holder.is_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSelect();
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
                    delet(position);
                    return true;
                }
            });

            return convertView;
        }

        /**
         * Offers actions that depend on cover state: a cover can be uncovered or deleted, a
         * non-cover can be made a cover or deleted, and only a confirmation to delete is shown
         * when the other action would change nothing.
         */
        private void delet(final int position) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(SendCircleEditActivity.this);
            if (fmList.contains(String.valueOf(position))) {
                // For the single cover at 0, cancelling would only put "0" back through
                // del2fmList, so only deletion is offered.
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
                        @Override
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
                // With 3 covers set2fmList would refuse, so only deletion is offered.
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
                        @Override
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
            dialog = builder.show();
        }

        class Holder {
            ImageView is_img, is_add;
            TextView is_fm;
        }
    }

    /***
     * 显示选择
     */
    private void showSelect() {
        // Camera goes through the permission check; the album picker gets the number of free
        // slots.
        String[] items = new String[]{"拍照", "相册"};
        AlertDialog.Builder builder = new AlertDialog.Builder(SendCircleEditActivity.this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    callCaptureRequest();
                } else {
                    // Remaining slots for the album picker. getFileList leaves out the placeholder
                    // (and keeps the add tile if the picker is left), so 4 pictures give 9 - 4 = 5.
                    int i = adapter.max - adapter.getFileList().size();
                    ImageSelectViewActivty.start2Selects(SendCircleEditActivity.this, i);
                }
            }
        });
        dialog = builder.show();
    }


    /**
     * Captures at once if both storage permissions and the camera are granted; otherwise it asks
     * only for the missing ones and onRequestPermissionsResult carries on.
     */
    private void callCaptureRequest() {
        boolean isSave = false;
        boolean isCapture = false;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            isSave = true;
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            isCapture = true;
        }
        String[] per = {};
        // isCapture alone means storage is missing, and isSave alone means the camera is missing.
        if (isCapture && isSave) {
            callCapture();
        } else if (isCapture) {
            per = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        } else if (isSave) {
            per = new String[]{Manifest.permission.CAMERA};
        } else {
            per = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        }

        // per stays empty only in the branch that already started capture.
        if (per.length != 0) {
            ActivityCompat.requestPermissions(SendCircleEditActivity.this, per, REQUEST_CODE_CAMERA);
        }
    }

    private void callCapture() {
        try {
            PicSelectHelper.startCapture(this);
        } catch (IOException e) {
            ToastUtils.showToast(this, "异常请重试");
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Capture starts only when the number of grants equals the number of permissions asked
        // for.
        if (requestCode == REQUEST_CODE_CAMERA) {
            // Capture needs every requested permission; 0 is PERMISSION_GRANTED. With empty
            // arrays, granted and the length are both 0, so capture starts.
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
            // Location starts on the first grant; a refusal shows nothing and leaves the region
            // empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocaion();
            }
        }
    }


    /**
     * Album results are checked first; any other result is tried as a camera capture, and a
     * failure there only prints a stack trace.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album paths are added in one call, which resets the add tile once.
        if (ImageSelectViewActivty.checkOnResult(requestCode, resultCode, data)) {
            ArrayList<String> resultPaths = ImageSelectViewActivty.getBackPaths(data);
            adapter.addPicPath(resultPaths);
        } else {
            Uri capture = null;
            try {
                capture = PicSelectHelper.onResult(this, requestCode, resultCode, data, false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (capture != null) {
                String path = ParseFilePath.getPathFromUri(this, capture);
                adapter.addPicPath(path);
            }
        }
    }

    /**
     * Fills f1_location with the city from LocationHelper; comit refuses to submit while that text
     * is empty.
     */
    private void startLocaion() {
        // s_city is hidden here, so location is what fills the region (as in SendArticleEditActivity).
        LocationHelper.location2view(this, new LocationHelper.CityLocationCallBack() {
            @Override
            public void cityString(String city) {
                f1_location.setText(city);
            }
        });
    }

}
