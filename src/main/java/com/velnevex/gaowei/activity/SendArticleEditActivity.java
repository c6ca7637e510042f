/*
 * Edits and republishes an existing post handed over by start(): a title, a rich-text body in an
 * AREditText with its toolbar, category chips and a location. onCreate reads the post, and
 * initView fills the fields and wires the toolbar, undo/redo and location lookup. getSelect then
 * loads the category list and builds selectable chips into classlist. Publishing takes two taps on
 * the title-bar button: the first opens the category panel, and the second runs comit. comit
 * checks the fields, saves them into the edit_* members, lets the user pick a cover when there are
 * several images, compresses and uploads local images, then send2Net sends the change. The edit_*
 * members carry the publish data across the cover picker's round trip through onActivityResult.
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
import com.velnevex.gaowei.bean.ItemChildBean;
import com.velnevex.gaowei.bean.base.BaseResult;
import com.velnevex.gaowei.bean.result.ClassifyResult;
import com.velnevex.gaowei.dialog.CitySelectDialog;
import com.velnevex.gaowei.helper.CompressHelper;
import com.velnevex.gaowei.helper.EditeImageHelper2;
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

public class SendArticleEditActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.title_content)
    TextView title_content;
    @BindView(R.id.title_right)
    TextView title_right;
    @BindView(R.id.sc_flow)
    FlowLayout sc_flow;
    @BindView(R.id.sc_select)
    RelativeLayout sc_select;
    @BindView(R.id.s_edit_title)
    EditText s_edit_title;
    @BindView(R.id.s_city)
    RelativeLayout s_city;
    @BindView(R.id.f1_location)
    TextView f1_location;
    @BindView(R.id.redo)
    ImageView redo;
    @BindView(R.id.undo)
    ImageView undo;
    @BindView(R.id.arEditText)
    AREditText arEditText;

    @BindView(R.id.areToolbar)
    ARE_ToolbarDefault areToolbar;

    /**
     * The post being edited, read from the intent in onCreate; when it is null, initView stops
     * early, and comit and getSelect do nothing useful.
     */
    ItemChildBean bean;

    /**
     * Passes the post as a Serializable extra under "key2", the same key onCreate reads it back
     * from.
     */
    public static void start(Activity activity, ItemChildBean bean){
        Intent intent = new Intent(activity, SendArticleEditActivity.class);
        intent.putExtra("key2", bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_article_layout);
        ButterKnife.bind(this);
        initStatBarWhite();
        // imageHelper must exist before initView, which adds the post's cover URLs to it, and bean
        // must be read first because initView and the chip builder rely on it.
        imageHelper = new EditeImageHelper2();
        bean = (ItemChildBean) getIntent().getSerializableExtra("key2");
        initView();
        getSelect();
    }

    /**
     * Fetches the category list asynchronously; a failure is ignored, so the chip area stays
     * empty.
     */
    public void getSelect(){
        HttpRequestHelper.classify(this, new HttpRequestHelper.CallBack<ClassifyResult>() {
            @Override
            public void back(ClassifyResult t) {
                // Without a post (see initView) the chips, which start from its categories, are
                // not built.
                if(bean != null)
                    setInfo2FlowView(t.getData());
            }
            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Names of the selected categories, joined by send2Net as the post's category field; its size
     * decides the title-bar label in classListCheck.
     */
    List<String> classlist = new ArrayList<>();

    /**
     * Rebuilds the chips from scratch: it seeds classlist from the post's saved categories, then
     * inflates one chip per fetched category and marks those already in classlist.
     */
    private void setInfo2FlowView(List<ClassifyBean> list){
        sc_flow.removeAllViews();
        String classstr  = bean.getDemo4();//分类
        // A comma-separated value such as "a,b" adds "a" and "b"; a value without commas is added
        // whole as one entry.
        if(classstr.contains(",")){
            String[] arr = classstr.split(",");
            for(int i=0;i<arr.length;i++){
                add2ClassList(arr[i]);
            }
        }else{
            add2ClassList(classstr);
        }
        for(int i=0;i<list.size();i++){
            View view = getLayoutInflater().inflate(R.layout.list_item_flow_text_layout,null);
            final TextView finalTxt = view.findViewById(R.id.txt);
            finalTxt.setText(list.get(i).getContent());
            // A chip starts selected only when its text exactly matches a saved category name.
            if(classlist.contains(list.get(i).getContent())){
                list.get(i).setSelect(true);
                finalTxt.setTextColor(getResources().getColor(R.color.white));
                finalTxt.setBackgroundResource(R.drawable.shape_button);
            }
            // The tag carries the ClassifyBean, so the click handler reads and flips the same
            // object's select flag.
            view.setTag(list.get(i));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassifyBean classifyBean = (ClassifyBean) v.getTag();
                    // Toggles the category in classlist and in the bean, restyles the chip, then
                    // refreshes the title-bar label.
                    if(classifyBean.isSelect()){
                        //改为不选择
                        remove2ClassList(classifyBean.getContent());
                        finalTxt.setTextColor(getResources().getColor(R.color.white));
                        finalTxt.setBackgroundResource(R.drawable.shape_button_unselect);
                    }else{
                        add2ClassList(classifyBean.getContent());
                        finalTxt.setTextColor(getResources().getColor(R.color.white));
                        finalTxt.setBackgroundResource(R.drawable.shape_button);
                    }
                    classifyBean.setSelect(!classifyBean.isSelect());
                    v.setTag(classifyBean);
                    classListCheck();
                }
            });
            sc_flow.addView(view);
        }
    }

    /**
     * Appends without a duplicate check; List.remove in remove2ClassList drops only the first
     * equal entry.
     */
    private void add2ClassList(String content){
        classlist.add(content);
    }
    private void remove2ClassList(String content){
        classlist.remove(content);
    }
    /**
     * With at least one category the button reads as publish; otherwise it asks the user to choose
     * a category.
     */
    private void classListCheck(){
        if(classlist.size()!=0){
            title_right.setText("发布");
        }else{
            title_right.setText("选择分类");
        }
    }

    private void initView(){
        title_content.setText("发布文章");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_right.setText("选择分类");
        // The first tap only reveals the category panel; comit runs only while the panel is
        // visible.
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sc_select.getVisibility()!=View.VISIBLE){
                    sc_select.setVisibility(View.VISIBLE);
                    classListCheck();
                }else{
                    comit();
                }
            }
        });
        // Tapping the panel closes it and resets the label, so the next button tap opens the panel
        // again instead of publishing.
        sc_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sc_select.setVisibility(View.GONE);
                title_right.setText("选择分类");
            }
        });



        // The picker writes "province city" into the location text that comit reads as the
        // address.
        s_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCitySelect(new CitySelectDialog.CitySelectCallBack() {
                    @Override
                    public void select(String s, CityBean bean) {
                        f1_location.setText(bean.getProvince()+" "+bean.getCity());
                    }
                });
            }
        });

        // Starts location lookup right away if permission is already held; otherwise
        // onRequestPermissionsResult starts it once the permission is granted.
        if(ContextCompat.checkSelfPermission(SendArticleEditActivity.this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(SendArticleEditActivity.this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},REQUEST_CODE_LOCATION);
        }else{
            startLocaion();
        }

        // Tracks edits on arEditText; the undo and redo buttons wired at the end of initView use
        // it.
        final UndoRedoHelper helper = new UndoRedoHelper(arEditText);
        // The image tool delegates picking to this activity: choose opens the camera/album dialog,
        // urlAdd records inserted images in imageHelper, and getResultUrl turns the picker's
        // result into a Uri.
        ARE_ToolItem_Image_New image = new ARE_ToolItem_Image_New(this, new ARE_ToolItem_Image_New.CallBack() {
            @Override
            public void choose() {
                showSelect();
            }

            @Override
            public void urlAdd(Uri uri) {
                imageHelper.add2List(uri);
            }

            @Override
            public Uri getResultUrl(int requestCode, int resultCode, Intent data) {
                Sys.out("getResultUrl");
                // The in-app album picker's result is checked first; any other result goes to
                // PicSelectHelper, and an IOException there leaves the Uri null.
                if(ImageSelectViewActivty.checkOnResult(requestCode,resultCode,data)){
                    String path = ImageSelectViewActivty.getBackPath(data);
                    Sys.out("path:"+path);
                    return Uri.fromFile(new File(path));
                }
                Uri uri = null;
                try {
                    uri = PicSelectHelper.onResult(SendArticleEditActivity.this,requestCode,resultCode,data,false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Sys.out("uri:"+uri);
                return uri;
            }
        });
        ARE_ToolItem_Bold bold = new ARE_ToolItem_Bold();
        ARE_ToolItem_Italic italic = new ARE_ToolItem_Italic();
        ARE_ToolItem_Underline underline = new ARE_ToolItem_Underline();
        ARE_ToolItem_Quote quote = new ARE_ToolItem_Quote();
        ARE_ToolItem_ListNumber listnumber = new ARE_ToolItem_ListNumber();
        ARE_ToolItem_ListBullet bullet = new ARE_ToolItem_ListBullet();
        ARE_ToolItem_Hr hr = new ARE_ToolItem_Hr();

        // Items appear in the toolbar in the order they are added.
        areToolbar.addToolbarItem(image);
        areToolbar.addToolbarItem(bold);
        areToolbar.addToolbarItem(italic);
        areToolbar.addToolbarItem(underline);
        areToolbar.addToolbarItem(quote);
        areToolbar.addToolbarItem(listnumber);
        areToolbar.addToolbarItem(bullet);
        areToolbar.addToolbarItem(hr);

        arEditText.setToolbar(areToolbar);

        // Both overloads only log, so nothing is uploaded when an image is inserted; local images
        // are compressed and uploaded during publishing.
        arEditText.setImageStrategy(new ImageStrategy() {
            @Override
            public void uploadAndInsertImage(Uri uri, ARE_Style_Image img) {
                Sys.out("uploadAndInsertImage");
            }

            @Override
            public void uploadAndInsertImage(Uri uri, ARE_Style_Image_New img) {
                Sys.out("uploadAndInsertImage");
            }
        });

        // Without a post the title, body and covers stay empty and undo/redo are not wired.
        if(bean ==null){
            ToastUtils.showToast(SendArticleEditActivity.this,"数据异常，请重试！");
            return;
        }

        s_edit_title.setText(bean.getTitle());
        arEditText.fromHtml(bean.getContent());
        String covers = bean.getCoverurl();
        // Saved covers are a comma-separated URL list; each entry is registered with imageHelper,
        // and an empty value adds nothing.
        if(covers.contains(",")){
            String[] arr = covers.split(",");
            for(int i=0;i<arr.length;i++){
                imageHelper.addString2List(arr[i]);
            }
        }else if(!StringCheck.isEmptyString(covers)){
            imageHelper.addString2List(covers);
        }

        // With a post loaded the city row is hidden, so the address comes from location lookup
        // only.
        s_city.setVisibility(View.GONE);


        redo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded so a tap with no history does nothing.
                if (helper.getCanRedo()) {
                    helper.redo();
                }
            }
        });
        undo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper.getCanUndo()) {
                    helper.undo();
                }
            }
        });
    }

    private void comit(){
        /***************发布文章**************/
        // Without a post (see initView) there is nothing to update.
        if(bean == null){
            ToastUtils.showToast(SendArticleEditActivity.this,"数据异常，请重试！");
            return;
        }
        // The plain text is used only for the emptiness check, while the HTML, with its image
        // tags, is what gets sent.
        edit_title = s_edit_title.getText().toString().trim();
        edit_content = arEditText.getText().toString().trim();//纯文本
        edit_html = arEditText.getHtml();
        if(StringCheck.isEmptyString(edit_title)){
            ToastUtils.showToast(SendArticleEditActivity.this,"请编辑标题！");
            return;
        }
        if(StringCheck.isEmptyString(edit_content)){
            ToastUtils.showToast(SendArticleEditActivity.this,"请编辑内容！");
            return;
        }

        // The address is whatever the location text shows, filled by location lookup or the city
        // picker.
        edit_address = f1_location.getText().toString().trim();
        if(StringCheck.isEmptyString(edit_address)){
            ToastUtils.showToast(SendArticleEditActivity.this,"请选择地区");
            return;
        }
        // The image references found in the HTML, both local paths and remote URLs; their count
        // decides how the cover is chosen.
        edit_list = imageHelper.getPathList(edit_html);

        // Blocks repeat taps while publishing. Every error path and a cover picker left without a
        // choice set it clickable again, and success finishes the activity.
        title_right.setClickable(false);
        // Several images open the cover picker, which resumes in onActivityResult; a single image
        // becomes the cover at index 0; with none, the post is sent without a cover.
        if(edit_list.size()!=0){
            if(edit_list.size()>1) {
                ImageSelectViewActivty.start2SelectOne(SendArticleEditActivity.this,edit_list,"请选择一张封面");
            }else{
                compressImg(edit_title,edit_html,edit_address,edit_list,imageHelper.getUriList(edit_html),0);
            }
        }else{//没有图片
            showloading();
            send2Net(edit_title,edit_html,null,null,edit_address);
        }
    }




    /**
     * Publish inputs saved by comit, which onActivityResult reuses after the cover picker returns.
     */
    String edit_title;
    String edit_content;
    String edit_html;
    String edit_address;
    ArrayList<String> edit_list;



    /**
     * Created in onCreate, it holds the images known to the editor; comit and the cover-pick path
     * ask it for paths and Uris matching the current HTML.
     */
    EditeImageHelper2 imageHelper ;


    /**
     * Splits the images into local files, which must be compressed and uploaded, and remote URLs,
     * which are kept as they are; index is the cover's position in edit_list.
     */
    private void compressImg(String edit_tittle, String edit_html, String edit_address, List<String> edit_list, List<Uri> uriList, int index) {
        showloading();
        List<String> paths = new ArrayList<>();//本地地址
        List<String> downImages = new ArrayList<>();//网络地址
        for(int i=0;i<edit_list.size();i++){
            // Anything starting with "http" counts as already uploaded, for example a cover loaded
            // from the saved post.
            if(!edit_list.get(i).startsWith("http")){
                paths.add(edit_list.get(i));
            }else{
                downImages.add(edit_list.get(i));
            }
        }
        // With only remote images there is nothing to compress, so it goes straight to upload,
        // which then sends directly.
        if(paths.size()==0){
            upImg2Net(edit_tittle,edit_html,edit_address,paths,uriList,downImages,index);
            return;
        }
        CompressHelper compressHelper = new CompressHelper();
        compressHelper.setCompressInerface(new CompressHelper.CompressInerface() {
            @Override
            public void success(List<String> compresslist, boolean isError) {
                // On a compression failure the spinner closes and the button works again; on
                // success the compressed files go on to upload.
                if(isError){
                    //处理失败
                    dismissloading();
                    ToastUtils.showToast(SendArticleEditActivity.this,"处理图片异常请重试！");
                    title_right.setClickable(true);
                }else{
                    //开始上传图片
                    upImg2Net(edit_tittle,edit_html,edit_address,compresslist,uriList,downImages,index);
                }
            }
        });
        compressHelper.compressThread(SendArticleEditActivity.this,paths);
    }
    /**
     * With no local files it sends right away and picks the cover from downImages by index;
     * otherwise UpImageHelper uploads the files and returns the HTML with the new URLs in place.
     */
    public void upImg2Net(final String edit_tittle,String edit_html,final String edit_address, List<String> compresslist, List<Uri> uriList, List<String> downImages, int index) {
        if(compresslist.size()==0){
            send2Net(edit_tittle,edit_html,downImages.get(index),Sys.list2String(downImages),edit_address);
            return;
        }
        new UpImageHelper().call_replace_url_in_html(this,this.edit_html,compresslist,uriList,new UpImageHelper.CallBack(){
            @Override
            public void scuess(String returnhtml, List<String> urlList) {
                dismissloading();
                title_right.setClickable(true);
                // Uploaded URLs are appended after the remote ones, and the joined list becomes
                // the post's cover-URL field while downImages.get(index) becomes the single cover.
                downImages.addAll(urlList);
                send2Net(edit_tittle,returnhtml,downImages.get(index),Sys.list2String(downImages),edit_address);
            }

            @Override
            public void error() {
                dismissloading();
                ToastUtils.showToast(SendArticleEditActivity.this,"上传图片错误，请重试！");
                title_right.setClickable(true);
            }
        });
    }

    /**
     * Sends the update for the post's consumer and info ids, with the selected categories joined
     * into one string; success closes the screen.
     */
    private void send2Net(String title,String content ,String cover,String coverurl,String address){
        String mydemo4 = Sys.list2String(classlist);
        HttpRequestHelper.changeInfo(this,bean.getConsumerid(),bean.getRealtimeinfoid(), title, content, cover, coverurl, address,mydemo4,new HttpRequestHelper.CallBack<BaseResult>() {
            @Override
            public void back(BaseResult result) {
                dismissloading();
                ToastUtils.showToast(SendArticleEditActivity.this,"发布成功！");
                finish();
            }

            @Override
            public void error(String msg) {
                dismissloading();
                title_right.setClickable(true);
                // A null message means no toast, though the button is usable again either way.
                if(msg!=null)
                ToastUtils.showToast(SendArticleEditActivity.this,msg);
            }
        });
    }






    /**
     * The looked-up address overwrites the location text whenever the callback fires.
     */
    private void startLocaion(){
        LocationHelper.location2view(this, new LocationHelper.CityLocationCallBack() {
            @Override
            public void cityString(String address) {
                f1_location.setText(address);
            }
        });
    }


    /**
     * Item 0 takes a photo through the permission check; the other item opens the in-app album
     * picker, whose result arrives through onActivityResult and the toolbar.
     */
    private void showSelect(){
        String[] items = new String[]{"拍照","相册"};
        AlertDialog.Builder builder = new AlertDialog.Builder(SendArticleEditActivity.this);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if(which == 0){
                    callCaptureRequest();
                }else{
                    ImageSelectViewActivty.start2SelectOneNoSelect(SendArticleEditActivity.this);
                }
            }
        });
        dialog = builder.show();
    }
    private void callCaptureRequest(){
        // Storage counts as granted only when both write and read are held.
        boolean write = ContextCompat.checkSelfPermission(SendArticleEditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(SendArticleEditActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean camera = ContextCompat.checkSelfPermission(SendArticleEditActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        // Requests only what is missing: with the camera granted but storage not, the two storage
        // permissions; with both granted, the camera starts at once and the array stays empty, so
        // no request is made.
        String[] array = new String[]{};
        if(camera && write){
            callCapture();
        }else if(camera){
            array = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
        }else if(write){
            array = new String[]{Manifest.permission.CAMERA};
        }else{
            array = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
        }
        if(array.length!=0){
            ActivityCompat.requestPermissions(SendArticleEditActivity.this,array,REQUEST_CODE_CAMERA);
        }
    }
    private void callCapture(){
        try {
            PicSelectHelper.startCapture(SendArticleEditActivity.this);
        } catch (IOException e) {
            ToastUtils.showToast(SendArticleEditActivity.this,"异常请重试");
        }
    }

    /**
     * On a touch-down outside both edit fields, hides the keyboard when SoftInputMethodUtil judges
     * that the touch left the focused view; touches inside either field pass through unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (SoftInputMethodUtil.isTouchView(s_edit_title,ev)||SoftInputMethodUtil.isTouchView(arEditText,ev)) {
                return super.dispatchTouchEvent(ev);
            }
            if (SoftInputMethodUtil.isShouldHideInput(v, ev)) {
                SoftInputMethodUtil.hideSoftInput(this, v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQUEST_CODE_CAMERA ){
            // The camera starts only when every requested permission was granted; for example, 2
            // of 3 granted shows the refusal toast.
            int pass = 0;
            for(int i=0;i<permissions.length;i++){
                if(grantResults[i]==PackageManager.PERMISSION_GRANTED){
                    pass++;
                }
            }
            if(pass==permissions.length){
                callCapture();
            }else{
                ToastUtils.showToast(SendArticleEditActivity.this,"没有权限无法拍照");
            }
        }else if(requestCode == REQUEST_CODE_LOCATION){
            // Only the first result is checked, matching the single location permission requested
            // in initView.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startLocaion();
            }else{
                ToastUtils.showToast(SendArticleEditActivity.this,"未开启定位权限,请手动到设置去开启权限");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cover picked from the post's images gives the cover index in edit_list, and the
        // publish flow continues with the inputs saved by comit.
        if(ImageSelectViewActivty.checkOnResult2(requestCode,resultCode,data)){//选择图片封面
            String path = ImageSelectViewActivty.getBackPath(data);
            int index = edit_list.indexOf(path);
            compressImg(edit_title,edit_html,edit_address,edit_list,imageHelper.getUriList(edit_html),index);
        }else if(requestCode == REQUEST_CODE_ALBUM2){
            // The cover picker was left without a choice: nothing was sent, so the publish button
            // is usable again.
            title_right.setClickable(true);
        }else{
            // Everything else goes to the toolbar, which passes image picks on to the image tool's
            // getResultUrl.
            areToolbar.onActivityResult(requestCode,resultCode,data);
        }
    }
}
