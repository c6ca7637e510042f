/*
 * Builds the screen for writing and publishing an article: a title field, a rich-text editor with
 * a formatting toolbar and undo/redo, a location label and a panel of selectable category tags.
 * Publishing runs as a chain of callbacks. comit validates the fields, and sendInfo inspects the
 * images found in the editor HTML. compressImg and upImg2Net then compress and upload them and
 * swap their addresses into the HTML, and send2Net posts the result with the joined category list.
 * The fields edit_title, edit_html, edit_address and edit_list carry the values captured by comit
 * across the cover-picker round trip through onActivityResult.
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
import com.velnevex.gaowei.bean.CityBean;
import com.velnevex.gaowei.bean.ClassifyBean;
import com.velnevex.gaowei.bean.result.ClassifyResult;
import com.velnevex.gaowei.bean.result.ShareResult;
import com.velnevex.gaowei.dialog.CitySelectDialog;
import com.velnevex.gaowei.helper.CompressHelper;
import com.velnevex.gaowei.helper.EditeImageHelper;
import com.velnevex.gaowei.helper.HttpRequestHelper;
import com.velnevex.gaowei.helper.PicSelectHelper;
import com.velnevex.gaowei.helper.UpImageHelper;
import com.velnevex.gaowei.helper.location.LocationHelper;
import com.velnevex.gaowei.util.SoftInputMethodUtil;
import com.velnevex.gaowei.util.StringCheck;
import com.velnevex.gaowei.util.Sys;
import com.velnevex.gaowei.util.ToastUtils;
import com.velnevex.gaowei.view.FlowLayout;
import com.chinalwb.are.AREditText;
import com.chinalwb.are.helper.UndoRedoHelper;
import com.chinalwb.are.strategies.ImageStrategy;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Bold;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Hr;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Image_New;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Italic;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_ListBullet;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_ListNumber;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Quote;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Underline;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image;
import com.chinalwb.are.styles.toolitems.styles.ARE_Style_Image_New;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SendArticleActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.title_content)
    TextView title_content;
    @BindView(R.id.title_right)
    TextView title_right;
    @BindView(R.id.s_edit_title)
    EditText s_edit_title;
    @BindView(R.id.arEditText)
    AREditText arEditText;
    @BindView(R.id.areToolbar)
    ARE_ToolbarDefault areToolbar;
    @BindView(R.id.redo)
    ImageView redo;
    @BindView(R.id.undo)
    ImageView undo;
    @BindView(R.id.f1_location)
    TextView f1_location;
    @BindView(R.id.s_city)
    RelativeLayout s_city;
    @BindView(R.id.sc_select)
    RelativeLayout sc_select;
    @BindView(R.id.sc_flow)
    FlowLayout sc_flow;
    /**
     * Records each image URI inserted into the editor; sendInfo and onActivityResult read path and
     * URI lists back from it, keyed by the current HTML.
     */
    private EditeImageHelper imageHelper;
    String edit_title;
    String edit_content;
    String edit_html;
    String edit_address;
    /**
     * Holds the text of each selected category chip, in selection order; send2Net joins it with
     * Sys.list2String when posting.
     */
    List<String> classlist = new ArrayList<>();
    /**
     * One compressor is reused for every submit; compressImg replaces its callback before each
     * run.
     */
    CompressHelper helper = new CompressHelper();
    /**
     * Read once from the launch intent in onCreate; when true the category panel is not required
     * before publishing and "我要求购" is preselected.
     */
    boolean qiugou;

    /**
     * CLEAR_TOP with SINGLE_TOP means that if an instance is already in the task, the activities
     * above it are closed and that instance receives the intent instead of a new one being
     * created.
     */
    public static void start(Activity activity,boolean qiugou) {
        Intent intent = new Intent(activity, SendArticleActivity.class);
        intent.putExtra("qiugou",qiugou);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper and the flag must exist before initView, whose image callback and
        // title-button logic use them.
        imageHelper = new EditeImageHelper();
        qiugou = getIntent().getBooleanExtra("qiugou",false);
        setContentView(R.layout.activity_send_article_layout);
        // Binding has to follow setContentView, since it looks the views up in the inflated
        // layout, and must precede initView, which uses the bound fields.
        ButterKnife.bind(this);
        initStatBarWhite();
        initView();
        // Categories load asynchronously; until the response arrives the tag panel stays empty.
        getSelect();
    }
    public void getSelect(){
        // A failed request is ignored, leaving the tag panel as it was.
        HttpRequestHelper.classify(this, new HttpRequestHelper.CallBack<ClassifyResult>() {
            @Override
            public void back(ClassifyResult classifyResult) {
                setInfo2FlowView(classifyResult.getData());
            }

            @Override
            public void error(String error) {

            }
        });
    }
    /**
     * Rebuilds the panel from scratch, one inflated chip per category. Each chip carries its
     * ClassifyBean as its tag, so the click handler reads and flips the selection on the bean
     * rather than on the view.
     */
    private void setInfo2FlowView(List<ClassifyBean> list){
        sc_flow.removeAllViews();
        for (int i=0;i<list.size();i++){
            View view = getLayoutInflater().inflate(R.layout.list_item_flow_text_layout,null);
            TextView txt = view.findViewById(R.id.txt);
            txt.setText(list.get(i).getContent());
            view.setTag(list.get(i));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassifyBean info = (ClassifyBean)v.getTag();
                    // The list is updated from the state before the flip, and only then is the
                    // flag inverted. For example, tapping an unselected chip adds its text and
                    // draws the selected background; a second tap removes it and restores the
                    // unselected background.
                    if (info.isSelect()){
                        remove2ClassList(info.getContent());
                        txt.setTextColor(getResources().getColor(R.color.white));
                        txt.setBackgroundResource(R.drawable.shape_button_unselect);
                    }else{
                        add2ClassList(info.getContent());
                        txt.setTextColor(getResources().getColor(R.color.white));
                        txt.setBackgroundResource(R.drawable.shape_button);
                    }
                    info.setSelect(!info.isSelect());
                    v.setTag(info);
                    // Refreshes the title-button label after every change.
                    classListCheck();
                }
            });
            sc_flow.addView(view);
        }
    }
    private void add2ClassList(String content){
        classlist.add(content);
    }
    private void remove2ClassList(String content){
        // List.remove(Object) drops only the first equal entry and does nothing if none is
        // present.
        classlist.remove(content);
    }
    /**
     * The label reads "选择分类" only when nothing is selected and qiugou is false; in every other
     * case it reads "发布".
     */
    private void classListCheck(){
        if (classlist.size()==0&&!qiugou){
            title_right.setText("选择分类");
        }else{
            title_right.setText("发布");
        }
    }
    private void initView() {
        title_content.setText("发布文章");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // In qiugou mode the fixed category is added here, so the post carries it even though the
        // panel is never shown.
        if (qiugou){
            title_right.setText("发布");
            add2ClassList("我要求购");
        }else{
            title_right.setText("选择分类");
        }
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two-step button. The first tap only reveals the category panel. Once the panel
                // is visible, or in qiugou mode, a tap submits.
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
                // Hiding the panel resets the label, so the next title-button tap opens the panel
                // again instead of submitting.
                sc_select.setVisibility(View.GONE);
                title_right.setText("选择分类");
            }
        });
        s_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCitySelect(new CitySelectDialog.CitySelectCallBack() {
                    @Override
                    public void select(String data, CityBean cityBean) {
                        // The chosen province and city replace any located address; comit later
                        // requires this label to be non-empty.
                        f1_location.setText(cityBean.getProvince() + " " + cityBean.getCity());
                    }
                });
            }
        });
        //动态权限获取定位
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
        } else {
            // With the permission already held, location starts at once; otherwise
            // onRequestPermissionsResult starts it after the grant.
            startLocaion();
        }

        //撤销/重做支持
        UndoRedoHelper undoRedoHelper = new UndoRedoHelper(arEditText);
        // The image item delegates to this activity. choose opens the camera/album menu, urlAdd
        // records each inserted URI in imageHelper, and getResultUrl turns an activity result into
        // the URI to insert.
        ARE_ToolItem_Image_New imageItem = new ARE_ToolItem_Image_New(this, new ARE_ToolItem_Image_New.CallBack() {
            @Override
            public void choose() {
                showSelect();
            }
            @Override
            public void urlAdd(Uri uri) {
                if (imageHelper == null)
                    imageHelper = new EditeImageHelper();
                imageHelper.add2List(uri);
            }

            @Override
            public Uri getResultUrl(int requestCode, int resultCode, Intent data) {
                Uri returnUri = null;
                Sys.out("getResultUrl");
                // Results from ImageSelectViewActivty give a file path that is wrapped as a file
                // URI; other results go to PicSelectHelper, and if that throws, null is returned.
                boolean isFromPic = ImageSelectViewActivty.checkOnResult(requestCode, resultCode, data);
                if (isFromPic) {
                    String path = ImageSelectViewActivty.getBackPath(data);
                    Sys.out("path:" + path);
                    returnUri = Uri.fromFile(new File(path));
                } else {
                    try {
                        returnUri = PicSelectHelper.onResult(SendArticleActivity.this, requestCode, resultCode, data, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Sys.out("uri:" + returnUri);
                return returnUri;
            }
        });
        ARE_ToolItem_Bold bold = new ARE_ToolItem_Bold();
        ARE_ToolItem_Italic italic = new ARE_ToolItem_Italic();
        ARE_ToolItem_Underline underline = new ARE_ToolItem_Underline();
        ARE_ToolItem_Quote quote = new ARE_ToolItem_Quote();
        ARE_ToolItem_ListNumber listNumber = new ARE_ToolItem_ListNumber();
        ARE_ToolItem_ListBullet listBullet = new ARE_ToolItem_ListBullet();
        ARE_ToolItem_Hr ruler = new ARE_ToolItem_Hr();

        areToolbar.addToolbarItem(imageItem);
        areToolbar.addToolbarItem(bold);
        areToolbar.addToolbarItem(italic);
        areToolbar.addToolbarItem(underline);
        areToolbar.addToolbarItem(quote);
        areToolbar.addToolbarItem(listNumber);
        areToolbar.addToolbarItem(listBullet);
        areToolbar.addToolbarItem(ruler);

        arEditText.setToolbar(areToolbar);
        // Both hooks only log; uploading happens at publish time in upImg2Net.
        arEditText.setImageStrategy(new ImageStrategy() {
            @Override
            public void uploadAndInsertImage(Uri uri, ARE_Style_Image styleImage) {
                Sys.out("uploadAndInsertImage");
            }

            @Override
            public void uploadAndInsertImage(Uri uri, ARE_Style_Image_New styleImageNew) {
                Sys.out("uploadAndInsertImage");
            }
        });
        redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button acts only when the helper reports a step available, so taps at
                // either end of the history do nothing.
                if (undoRedoHelper.getCanRedo()) {
                    undoRedoHelper.redo();
                }
            }
        });
        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (undoRedoHelper.getCanUndo()) {
                    undoRedoHelper.undo();
                }
            }
        });

    }

    private void comit() {
        // Title, plain text and HTML are stored in fields because the cover-picker path resumes in
        // onActivityResult and needs them there. The empty check uses the trimmed plain text, so
        // whitespace-only text fails.
        edit_title = s_edit_title.getText().toString().trim();
        edit_content = arEditText.getText().toString().trim();
        edit_html = arEditText.getHtml();
        if (StringCheck.isEmptyString(edit_title)) {
            ToastUtils.showToast(this, "请编辑标题！");
            return;
        }
        if (StringCheck.isEmptyString(edit_content)) {
            ToastUtils.showToast(this, "请编辑内容！");
            return;
        }
        // The label is filled by the locator or by the city dialog; if it is empty the submit
        // stops here.
        edit_address = f1_location.getText().toString().trim();
        if (StringCheck.isEmptyString(edit_address)){
            ToastUtils.showToast(this,"请选择地区");
            return;
        }
        sendInfo();
    }

    ArrayList<String> edit_list;

    private void sendInfo() {
        // The button stays disabled for the rest of the submit, so a second tap cannot post twice.
        // Only the failure paths and a cover picker left without a choice enable it again.
        title_right.setClickable(false);
        // The image count decides the path. With none, the post is sent at once with no cover.
        // With one, it is compressed and uploaded with index 0 as cover. With more, a picker opens
        // and its answer arrives in onActivityResult.
        edit_list = imageHelper.getPathList(edit_html);
        if (edit_list.size()!=0){
            if (edit_list.size()>1){
                ImageSelectViewActivty.start2SelectOne(this,edit_list,"请选择一张封面");
            }else{
                compressImg(edit_title, edit_html, edit_address, edit_list, imageHelper.getUriList(edit_html),0);
            }
        }else{
            showloading();
            send2Net(edit_title, edit_html, null, null, edit_address);
        }
    }

    /**
     * 压缩
     */
    private void compressImg(final String title, final String content, final String address, final List<String> list, final List<Uri> uriList, int coverPos) {
        // The loading indicator shown here is dismissed on a failure in this chain or when
        // send2Net gets its response.
        showloading();
        helper.setCompressInerface(new CompressHelper.CompressInerface() {
            @Override
            public void success(List<String> compressList, boolean isError) {
                // On a compression error the chain stops: loading is hidden and the button is
                // usable again.
                if (isError){
                    dismissloading();
                    ToastUtils.showToast(SendArticleActivity.this, "处理图片异常请重试！");
                    title_right.setClickable(true);
                    return;
                }
                upImg2Net(title, content, address, compressList, uriList,coverPos);
            }
        });
        helper.compressThread(this, list);
    }

    /**
     * 上传图片
     */
    public void upImg2Net(final String title, final String content, final String address, final List<String> compressList, List<Uri> uriList, int coverPos) {
        // Uploads the compressed files and replaces the matching local images in the field
        // edit_html with their returned URLs; the content parameter is only logged.
        Sys.out("upImg2Net:" + compressList);
        Sys.out("content:" + content);
        UpImageHelper upImageHelper = new UpImageHelper();
        upImageHelper.call_replace_url_in_html(this, edit_html, compressList, uriList, new UpImageHelper.CallBack() {
            @Override
            public void scuess(String replaceHtml, List<String> urlList) {
                //处理封面
                String coverUrl = urlList.get(coverPos);

                // The cover is the URL at the picked position. For example, with three images and
                // the second one picked, coverPos 1 gives urlList.get(1). All URLs are joined for
                // the image field.
                send2Net(title, replaceHtml, coverUrl, Sys.list2String(urlList), address);
            }

            @Override
            public void error() {
                dismissloading();
                ToastUtils.showToast(SendArticleActivity.this, "上传图片错误，请重试！");
                title_right.setClickable(true);
            }
        });
    }

    /**
     * 整理数据发送网络
     */
    private void send2Net(String title, String content, String coverUrl, String imageUrls, String address) {
        // Posts with the fixed type "图文" and the joined categories; coverUrl and imageUrls are
        // null when the article has no images.
        HttpRequestHelper.addInfo(this, "图文", title, content, coverUrl, imageUrls, address,Sys.list2String(classlist), new HttpRequestHelper.CallBack<ShareResult>() {
            @Override
            public void back(final ShareResult shareResult) {
                dismissloading();
                ToastUtils.showToast(SendArticleActivity.this, "发布成功！");
                // Posts in the "二手车" category get a follow-up prompt: cancelling closes the
                // screen, and confirming passes the returned data to showEdit2Info.
                if (classlist!=null&&classlist.contains("二手车")){
                    showInfoSelect(new InfoAddCallBack() {
                        @Override
                        public void cancel() {
                            finish();
                        }

                        @Override
                        public void comit() {
                            showEdit2Info(shareResult.getData());
                        }
                    });
                }else{
                    finish();
                }
            }

            @Override
            public void error(String error) {
                dismissloading();
                // A null error only hides the loading indicator; the button stays unclickable and
                // no message is shown.
                if (error != null) {
                    title_right.setClickable(true);
                    ToastUtils.showToast(SendArticleActivity.this, error);
                }
            }
        });

    }


    private void startLocaion() {
        LocationHelper.location2view(this, new LocationHelper.CityLocationCallBack() {
            @Override
            public void cityString(String cityStr) {
                // Writes the located city into the same label the city dialog sets.
                f1_location.setText(cityStr);
            }
        });
    }

    private void showSelect() {
        String[] picItems = {"拍照", "相册",};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(picItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 takes a photo after the permission check; any other index opens the
                // single-image album picker.
                if (which == 0) {
                    callCaptureRequest();
                } else {
                    ImageSelectViewActivty.start2SelectOneNoSelect(SendArticleActivity.this);
                }
            }
        });
        dialog = builder.show();
    }

    private void callCaptureRequest() {
        // Storage (read and write together) and camera are checked separately, and only what is
        // missing is requested. For example, with camera granted but storage not, the two storage
        // permissions are requested. With both granted, capture starts now and the empty array
        // skips the request.
        boolean storage = false;
        boolean camera = false;
        String[] permission = new String[0];
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            storage = true;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            camera = true;
        }
        if (storage && camera) {
            callCapture();
        } else if (camera) {
            permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        } else if (storage) {
            permission = new String[]{Manifest.permission.CAMERA};
        } else {
            permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};
        }

        if (permission.length != 0) {
            ActivityCompat.requestPermissions(this, permission, REQUEST_CODE_CAMERA);
        }
    }

    private void callCapture() {
        try {
            PicSelectHelper.startCapture(this);
        } catch (IOException e) {
            // Failure to start the capture only shows a toast.
            ToastUtils.showToast(this, "异常请重试");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch down, a touch inside either edit field passes through with the keyboard
        // left open. Elsewhere the keyboard is hidden when SoftInputMethodUtil says the focused
        // view should lose it. The event is dispatched normally in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (SoftInputMethodUtil.isTouchView(s_edit_title, ev) || SoftInputMethodUtil.isTouchView(arEditText, ev))
                return super.dispatchTouchEvent(ev);
            if (SoftInputMethodUtil.isShouldHideInput(v, ev)) {
                SoftInputMethodUtil.hideSoftInput(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA) {
            // Capture needs every requested permission. For example, with three requested and two
            // granted, flag is 2, not 3, so a toast is shown instead.
            int flag = 0;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    flag++;
                }
            }
            if (flag == permissions.length) {
                callCapture();
            } else {
                ToastUtils.showToast(this, "没有权限无法拍照");
            }
        } else if (requestCode == REQUEST_CODE_LOCATION) {
            // Only the first result is checked, since a single location permission is requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocaion();
            } else {
                ToastUtils.showToast(this, "未开启定位权限,请手动到设置去开启权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FLUSH) {
            // REQUEST_FLUSH ends this screen outright.
            finish();
            return;
        }
        else if(ImageSelectViewActivty.checkOnResult2(requestCode, resultCode, data)){
            String coverPath = ImageSelectViewActivty.getBackPath(data);
            // The picked path's position in edit_list becomes the cover index; for example, the
            // third path gives 2.
            int coverPos = edit_list.indexOf(coverPath);
            compressImg(edit_title,edit_html,edit_address,edit_list,imageHelper.getUriList(edit_html),coverPos);
            return;
        }
        else if (requestCode == REQUEST_CODE_ALBUM2) {
            // The cover picker was left without a choice: nothing was sent, so the publish button
            // is usable again.
            title_right.setClickable(true);
            return;
        }
        // Any other result goes to the toolbar so its items can react to it.
        areToolbar.onActivityResult(requestCode, resultCode, data);
    }
}
